package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.language.LanguageActivity;

/**
 * Click handler of the current version's screens; the kind tells which action the click runs.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
            case 7:
            case 14:
            case 17:
            case 27:
                // toolbar back of Announcements, the cooking tool, Language, More apps and What's new
                ((Activity) target).finish();
                return;
            case 5:
                // the Home grid's favourites button
                CategoryGridFragment fragment = (CategoryGridFragment) target;
                fragment.startActivity(new Intent(fragment.requireContext(), FavouritesActivity.class));
                return;
            case 15:
                // the languages list's system-default row: the app follows the system language
                LanguageActivity.applyLocale((LanguageActivity) ((ListAdapter) target).source, null);
                return;
            default:
        }
    }
}
