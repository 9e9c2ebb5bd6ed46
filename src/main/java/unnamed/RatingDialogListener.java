package unnamed;

import android.content.DialogInterface;

/**
 * The rating prompt's buttons: 0 opens the app's store page and does not ask again, 1 leaves the
 * app.
 */
public final class RatingDialogListener implements DialogInterface.OnClickListener {

    public final RatingPrompt prompt;
    public final int kind;

    public RatingDialogListener(RatingPrompt prompt, int kind) {
        this.prompt = prompt;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            prompt.preferences.edit().putBoolean("rate_never", true).apply();
            StoreLinks.open(prompt.activity, "details?id=" + prompt.context.getPackageName());
        } else {
            prompt.activity.finish();
        }
    }
}
