/*
 * Wraps platform WindowInsets and builds the stable insets lazily into a cached Insets that
 * setStableInsets can replace. The consume calls return new compat objects around the platform's
 * consumed copies.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends WindowInsetsBase {
  public Insets consumedStableInsets = null;

  public WindowInsetsImpl(WindowInsetsCompat compat, WindowInsets insets) {
    super(compat, insets);
  }

  @Override
  public WindowInsetsCompat consumeStableInsets() {
    return WindowInsetsCompat.wrap(insets.consumeStableInsets(), null);
  }

  @Override
  public WindowInsetsCompat consumeSystemWindowInsets() {
    return WindowInsetsCompat.wrap(insets.consumeSystemWindowInsets(), null);
  }

  @Override
  public final Insets getStableInsets() {
    // Built on the first call only; later calls, and values set through setStableInsets, are
    // returned as they are without rereading the platform insets.
    if (consumedStableInsets == null) {
      consumedStableInsets = Insets.of(insets.getStableInsetLeft(), insets.getStableInsetTop(),
          insets.getStableInsetRight(), insets.getStableInsetBottom());
    }
    return consumedStableInsets;
  }

  @Override
  public boolean isConsumed() {
    return insets.isConsumed();
  }

  @Override
  public void setStableInsets(Insets insets) {
    consumedStableInsets = insets;
  }
}
