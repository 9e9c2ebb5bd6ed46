/*
 * Serves the buttons of both Morse screens, with kind picking the action. Copy and share read the
 * result view of whichever screen hosts the listener. Opening Morse to text and playback need no
 * text here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.morse.MorseActivity;
import com.torlarex.unitconverter.tools.morse.WrittenMorseActivity;

/**
 * The Morse screens' buttons: 0 copies the result, 1 shares it, 2 opens Morse to text, 3 plays
 * the Morse code as tones or stops it.
 */
public final class MorseClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public MorseClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            activity.startActivity(new Intent(activity, WrittenMorseActivity.class));
            return;
        }
        if (kind == 3) {
            ((MorseActivity) activity).togglePlayback();
            return;
        }
        // The view id follows the activity type, so each screen copies or shares its own result.
        String result = ((TextView) activity.findViewById(activity instanceof MorseActivity
                ? R.id.tv_normal_morse_result : R.id.tv_written_morse_result)).getText().toString();
        if (kind == 0) {
            CalculatorUtils.copyToClipboard(R.string.common_copied_text, activity, result);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Any kind other than 0, 2 and 3 shares. The text gets a trailing source line with the
            // app's store link.
            intent.putExtra(Intent.EXTRA_TEXT, result
                    + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter");
            // The chooser makes the user pick the target app each time.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_text)));
        }
    }
}
