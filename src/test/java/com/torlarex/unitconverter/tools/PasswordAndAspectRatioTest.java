/*
 * Checks the password generator and the aspect ratio calculator by setting inputs, pressing their
 * buttons, and reading the result views or the latest toast. Generated passwords are checked only
 * by pattern, since their characters are random. Invalid or missing input must show a toast and
 * produce no result.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndAspectRatioTest {

    @Test
    public void passwordHasTheAskedLengthAndDigitRule() {
        PasswordActivity activity = Robolectric.setupActivity(PasswordActivity.class);
        TextView result = activity.findViewById(R.id.tv_result_password);
        activity.passwordInput.setText("12");
        activity.generateButton.performClick();
        // Without the numbers option, a length of 12 gives exactly 12 letters; the password itself
        // is passed as the failure message.
        assertTrue(result.getText().toString(), result.getText().toString().trim().matches("[A-Za-z]{12}"));
        activity.includeNumbers.performClick();
        StringBuilder all = new StringBuilder();
        // Twenty passwords of 12 characters give 240 random characters, enough that expecting at
        // least one digit among them is stable.
        for (int i = 0; i < 20; i++) {
            activity.generateButton.performClick();
            String password = result.getText().toString().trim();
            assertTrue(password, password.matches("[A-Za-z0-9]{12}"));
            all.append(password);
        }
        assertTrue(all.toString(), all.toString().matches(".*[0-9].*"));

        // A length of 16 is rejected: the result is cleared and the password_hint toast is shown.
        activity.passwordInput.setText("16");
        activity.generateButton.performClick();
        assertEquals("", result.getText().toString().trim());
        assertEquals(activity.getString(R.string.password_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aspectRatioWidthFromHeightAndBack() {
        AspectRatioActivity activity = Robolectric.setupActivity(AspectRatioActivity.class);
        activity.pixelHeightInput.setText("1080");
        activity.calculateWidthButton.performClick();
        // 1080 × 16 / 9 = 1920 with the initial ratio.
        assertEquals("1920", activity.pixelWidthInput.getText().toString());

        // Calls the item listener directly for position 9 with a null parent and view, which
        // selects 4:3 and shows it in the layout hint.
        activity.pixelSpinner.getOnItemClickListener().onItemClick(null, null, 9, 9);
        assertEquals("Aspect ratio (4 : 3)", activity.pixelSpinnerLayout.getHint().toString());
        activity.pixelWidthInput.setText("800");
        activity.calculateHeightButton.performClick();
        // 800 × 3 / 4 = 600.
        assertEquals("600", activity.pixelHeightInput.getText().toString());

        activity.pixelHeightInput.setText("");
        activity.calculateWidthButton.performClick();
        // An empty height makes calculate show a toast instead of a result.
        assertEquals("Please enter all the values.", ShadowToast.getTextOfLatestToast());
    }
}
