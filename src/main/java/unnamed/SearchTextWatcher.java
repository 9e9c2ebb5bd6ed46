/*
 * Routes a finished text edit to one of many screens through a single watcher type. The kind picks
 * both the class target is cast to and the method called, and screens that filter or search are
 * passed the new text. Only afterTextChanged acts, so each refresh sees the complete edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlarex.unitconverter.converter.HistoryActivity;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.currency.CreateCustomCurrencyActivity;
import com.torlarex.unitconverter.customunits.CreateCustomUnitActivity;
import com.torlarex.unitconverter.favourites.FavouriteAddActivity;
import com.torlarex.unitconverter.language.LanguageActivity;
import com.torlarex.unitconverter.search.SearchActivity;
import com.torlarex.unitconverter.tools.cooking.CookingActivity;
import com.torlarex.unitconverter.tools.datetime.DateCalculatorActivity;

/** Refreshes a screen's preview, result or filtered list after its text changes; the kind tells which. */
public final class SearchTextWatcher implements TextWatcher {

    /**
     * Must match the class of target, or the first edit throws ClassCastException. Any kind
     * without its own case, such as 6, 7 or 9, is treated as the side-by-side screen.
     */
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Kinds 4, 10, 11, 19 and 20 receive the text as a string; the other calls take no
        // argument.
        switch (kind) {
            case 1:
                ((CookingActivity) target).convert();
                return;
            case 2:
                ((CreateCustomCurrencyActivity) target).updatePreview();
                return;
            case 3:
                ((CreateCustomUnitActivity) target).updatePreview();
                return;
            case 4:
                ((ConverterHolder) target).filter(s.toString());
                return;
            case 5:
                ((DateCalculatorActivity) target).updateResult();
                return;
            case 8:
                ((FavouriteAddActivity) target).updatePreview();
                return;
            case 10:
                ((HistoryActivity) target).filterHistory(s.toString());
                return;
            case 11:
                ((LanguageActivity) target).filterLanguages(s.toString());
                return;
            case 12:
                ((LegacyBatchActivity) target).refreshBatch();
                return;
            case 19:
                ((SearchActivity) target).search(s.toString());
                return;
            case 20:
                ((ToggleOwner) target).filter(s.toString());
                return;
            // The catch-all: any kind not listed above, zero included, casts target to
            // LegacySideBySideActivity.
            default:
                ((LegacySideBySideActivity) target).updateResult();
        }
    }
}
