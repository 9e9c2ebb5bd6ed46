package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.torlarex.unitconverter.language.AppLanguageActivity;

/**
 * Back from the language list: the older language screen shows the language now in use.
 */
public final class LanguageResultCallback implements ActivityResultCallback<ActivityResult> {

    public final AppLanguageActivity activity;

    public LanguageResultCallback(AppLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.showCurrentLanguage();
    }
}
