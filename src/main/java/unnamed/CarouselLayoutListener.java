/*
 * Posts a kind-4 TaskRunnable carrying the carousel layout manager whenever the view's width or
 * height changes. Position-only moves are ignored.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
   public final CarouselLayoutManager layoutManager;

   public CarouselLayoutListener(CarouselLayoutManager carousel) {
      layoutManager = carousel;
   }

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
         // The post defers the task until after the current layout pass.
         v.post(new TaskRunnable(4, layoutManager));
      }
   }
}
