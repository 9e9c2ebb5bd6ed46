/*
 * View that exposes a Barrier's margin and gone-widget flag and stores its own type. The
 * constructor does not set params, so it must be assigned before any margin or gone-widget
 * accessor runs.
 */
package unnamed;

import android.content.Context;

public final class WidgetMarginView
    extends BaseWidgetView {

  public Barrier params;
  public int type;
  public int resolvedType;

  public boolean getAllowsGoneWidget() {
    return this.params.allowsGoneWidget;
  }

  public int getMargin() {
    return this.params.margin;
  }

  public int getType() {
    return this.type;
  }

  public void setAllowsGoneWidget(boolean z) {
    this.params.allowsGoneWidget = z;
  }

  public void setDpMargin(int i) {
    // Converts dp to pixels, rounding half up: 3 dp at density 2.75 is 8.25, plus 0.5 gives 8.75,
    // truncated to 8.
    this.params.margin = (int) (i * getResources().getDisplayMetrics().density + 0.5f);
  }

  public void setMargin(int i) {
    this.params.margin = i;
  }

  public void setType(int i) {
    this.type = i;
  }

  public WidgetMarginView(Context context) {
    super(context);
  }
}
