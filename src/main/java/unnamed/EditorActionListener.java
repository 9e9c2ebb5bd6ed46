/*
 * Handles any keyboard action on the history search field: the current text goes to the history
 * screen's filter, and the soft keyboard is closed.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torlarex.unitconverter.converter.HistoryActivity;

/** The history search's keyboard action: filters by the text and hides the keyboard. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final HistoryActivity activity;
    public final int kind;

    public EditorActionListener(HistoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.filterHistory(view.getText().toString());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then only the filtering happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning true marks the action as handled, so no default handling follows.
        return true;
    }
}
