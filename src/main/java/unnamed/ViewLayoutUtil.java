/*
 * Sets a view's left, top, right and bottom bounds in one call through PlatformCompat.
 */
package unnamed;

import android.view.View;

public abstract class ViewLayoutUtil {
  public static void layoutView(View view, int left, int top, int right, int bottom) {
    PlatformCompat.setLeftTopRightBottom(view, left, top, right, bottom);
  }
}
