/*
 * Stores the name of the spinner entry chosen in the translation form on that activity, where
 * later code reads it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.unitconverter.translate.TranslateSuggestActivity;

/**
 * Keeps the language picked in the translation form.
 */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

    public final TranslateSuggestActivity activity;

    public LanguageSelectListener(TranslateSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes activity.languages, so the spinner's entries must be in that array's
        // order; clearing the selection leaves the last name in place.
        activity.languageName = activity.languages[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
