/*
 * Checks the feedback form in two cases. A send with a chosen type and a description starts a mail
 * intent. An empty description starts nothing and marks the field with an error.
 */
package com.torlarex.unitconverter.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendMailsTheChosenTypeAndDescription() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.findViewById(R.id.rb_suggestion).performClick();
        ((EditText) activity.findViewById(R.id.et_description)).setText("Add a dark keypad");
        activity.findViewById(R.id.bt_send_feedback).performClick();

        // The started activity is a chooser, and the mail itself sits inside it under
        // EXTRA_INTENT, so the subject and text are read from that inner intent.
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject ends with the label of the radio button chosen before sending.
        assertEquals("Unit Converter feedback - Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Add a dark keypad", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyDescriptionIsNotSent() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.findViewById(R.id.bt_send_feedback).performClick();

        // No started activity means nothing left the screen, and the error on the description's
        // input layout is what the user sees instead.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.tip_description)).getError());
    }
}
