/*
 * Follows the help screen to the suggestion form and checks the mail it prepares. After the word,
 * its translation and language 1 are entered, submit starts a chooser. The chooser's wrapped
 * intent carries a subject naming the language and a body built from both words.
 */
package com.torlarex.unitconverter.translate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Test
    public void helpOpensTheSuggestionFormWhichMailsWordTranslationAndLanguage() {
        HelpToTranslateActivity help = Robolectric.setupActivity(HelpToTranslateActivity.class);
        help.findViewById(R.id.rl_suggest).performClick();
        Intent started = Shadows.shadowOf(help).getNextStartedActivity();
        assertEquals(TranslateSuggestActivity.class.getName(), started.getComponent().getClassName());

        TranslateSuggestActivity form = Robolectric.buildActivity(TranslateSuggestActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.et_english_word)).setText("length");
        ((EditText) form.findViewById(R.id.et_your_translate)).setText("Länge");
        Spinner languages = form.findViewById(R.id.spinner_country);
        languages.setSelection(1);
        // Spinner selection reaches its listener through the main looper, so idling makes the
        // choice take effect before submit.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.bt_submit).performClick();

        // The started intent is a chooser, and the mail itself is in its EXTRA_INTENT. Language 1
        // is German, and the body puts a space after each word.
        Intent mail = Shadows.shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Improve translation - German", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("English word : length \nTranslated Word : Länge ", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
