package unnamed;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.torlarex.unitconverter.R;

/**
 * The banner's listener (type 0): when the banner loads, it tags the container with the load time
 * that AdsUtil's refresh throttle reads.
 */
public final class ViewTagSetter extends AdListener {

  public final int type;
  public final Object target;

  public ViewTagSetter(ViewGroup view) {
    this.type = 0;
    this.target = view;
  }

  @Override
  public void onAdLoaded() {
    switch (this.type) {
      case 0:
        ((ViewGroup)this.target).setTag(R.id.tag_banner_loaded_at, Long.valueOf(SystemClock.elapsedRealtime()));
        return;
      default:
        return;
    }
  }
}
