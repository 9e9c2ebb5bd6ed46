package unnamed;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.torlarex.unitconverter.R;

/**
 * One class with two roles picked by the constructor. Type 0 tags a ViewGroup; type 1 forwards
 * results to a BannerHost.
 */
public final class ViewTagSetter extends ViewAction {

  public final int type;
  public final Object target;

  public ViewTagSetter(ViewGroup view) {
    this.type = 0;
    this.target = view;
  }

  @Override
  public void onLoaded() {
    switch (this.type) {
      case 0:
        ((ViewGroup)this.target).setTag(R.id.tag_banner_loaded_at, Long.valueOf(SystemClock.elapsedRealtime()));
        return;
      default:
        return;
    }
  }

  @Override
  public void onResult(LoadResult result) {
    switch (this.type) {
      default:
        return;
    }
  }
}
