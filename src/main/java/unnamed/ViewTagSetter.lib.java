package unnamed;

import java.util.Objects;

// Library members cut out of ViewTagSetter.java (CONVENTIONS rule 8); this file stays out of the build.
public final class ViewTagSetter extends ViewAction {

  public ViewTagSetter(BannerHost controller) {
    this.type = 1;
    Objects.requireNonNull(controller);
    this.target = controller;
  }

  @Override
  public void onResult(LoadResult result) {
    switch (this.type) {
      case 1:
        ((BannerHost) this.target).setLoadResult(BannerHost.toLoadResult(result));
        return;
    }
  }
}
