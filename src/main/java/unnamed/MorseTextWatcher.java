/*
 * Reconverts the whole Morse input after every edit by passing it to the shared handler. The
 * handler's own mode decides the direction of conversion.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Converts the Morse screens' input as it is typed.
 */
public final class MorseTextWatcher implements TextWatcher {

    public final MorseInputHandler handler;
    public final int mode;

    public MorseTextWatcher(MorseInputHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full current text is converted each time, not just the changed span, so deletions
        // and pastes are handled the same way.
        handler.convert(s.toString());
    }
}
