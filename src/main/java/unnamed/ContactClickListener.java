/*
 * Opens a mail chooser from DisclaimerActivity, addressed to one fixed address with the
 * disclaimer_text string as the subject.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.disclaimer.DisclaimerActivity;

/**
 * The older disclaimer's contact button: a mail to the app's address.
 */
public final class ContactClickListener implements View.OnClickListener {

    public final DisclaimerActivity activity;

    public ContactClickListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.disclaimer_text));
        // The message/rfc822 type limits the choices to apps that handle mail messages.
        intent.setType("message/rfc822");
        // createChooser shows the list titled with the email_action string, even when a default
        // mail app is set.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.email_action)));
    }
}
