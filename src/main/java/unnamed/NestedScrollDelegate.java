package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollDelegate {
   public final ScrollFeedbackHandler helper;

   public NestedScrollDelegate(NestedScrollView view) {
      super();
      if (Build.VERSION.SDK_INT >= 35) {
         this.helper = new Api35ScrollFeedbackHandler(view);
      } else {
         this.helper = new DefaultHandler(17);
      }

    }
}
