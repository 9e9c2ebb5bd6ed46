/*
 * Listens to one pro tool input and, after each change, saves the text under the field's key,
 * marks the screen as edited and recalculates the tool.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlarex.unitconverter.protools.ProToolActivity;

/** A pro tool's number or text field: stores what is typed and recomputes. */
public final class ProToolFieldWatcher implements TextWatcher {
    public final ProToolActivity activity;
    public final InputField entry;

    public ProToolFieldWatcher(ProToolActivity activity, InputField entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is stored before recalculate is called, so the map already holds the new value
        // by then.
        this.activity.fieldTexts.put(this.entry.key, s.toString());
        this.activity.edited = true;
        this.activity.recalculate();
    }
}
