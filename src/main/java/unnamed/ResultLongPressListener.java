/*
 * On a long press, hands the text view's current text and a supplier of its numeric value to
 * ClipboardHelper.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.function.DoubleSupplier;

/** A long press on a result copies it. */
public final class ResultLongPressListener implements View.OnLongClickListener {
    public final TextView view;
    public final DoubleSupplier value;

    public ResultLongPressListener(TextView view, DoubleSupplier value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardHelper.copyValue(view.getContext(), view.getText(), value);
        // Returning true consumes the long press.
        return true;
    }
}
