package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlarex.unitconverter.R;

/**
 * Share button of the older screens' result dialogs: sends the result text as plain text through
 * the system chooser.
 */
public final class ShareTextListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final CharSequence text;

    public ShareTextListener(Activity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_text)));
    }
}
