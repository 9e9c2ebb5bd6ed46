/*
 * Exercises the text tool screens under Robolectric by filling their input fields, pressing a
 * button and reading the result. run fills et_text1 to et_text4 in order and returns tv_result's
 * text. proceed confirms the latest AlertDialog and then drains the main looper so work posted by
 * the dialog's handler runs before the assertions. The tests cover the tool list, find and
 * replace, prefix and suffix, space removal, space and line insertion, the counter, line removal,
 * case conversion, the empty-input message and the confirm dialogs for clear and Up.
 */
package com.torlarex.unitconverter.tools.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    /** Types the texts into et_text1.., taps the button and returns what the result shows. */
    private static String run(Activity activity, int button, String... texts) {
        int[] ids = {R.id.et_text1, R.id.et_text2, R.id.et_text3, R.id.et_text4};
        // At most four texts fit; a fifth would index past ids and throw.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(texts[i]);
        }
        activity.findViewById(button).performClick();
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    private static void proceed() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listOpensTheToolOfEachRow() {
        TextToolsListActivity list = Robolectric.setupActivity(TextToolsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rec_text_tools);
        // A RecyclerView creates no row views until it is measured and laid out, and without them
        // findViewHolderForAdapterPosition returns null. 480 by 2000 pixels holds all 7 rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals(7, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(FindAndReplaceActivity.class.getName(),
                Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findAndReplaceIgnoresCaseUnlessAsked() {
        FindAndReplaceActivity activity = Robolectric.setupActivity(FindAndReplaceActivity.class);
        // By default the search ignores case and matches inside words, so cat, Cat, CAT and the
        // cat in concat all become x. With both case sensitivity and exact match on, Cat and
        // concat are left alone and only the whole lowercase word is replaced.
        assertEquals("x x conx", run(activity, R.id.bt_convert, "cat", "x", "Cat CAT concat"));
        activity.caseSensitiveBox.performClick();
        activity.exactMatchBox.performClick();
        assertEquals("x concat Cat", run(activity, R.id.bt_convert, "cat", "x", "cat concat Cat"));
    }

    @Test
    public void prefixSuffixAndRemoveSpace() {
        assertEquals("Mr. Smith Jr", run(Robolectric.setupActivity(PrefixSuffixActivity.class),
                R.id.bt_convert, "Mr. ", " Jr", "Smith"));
        // Spaces, the newline and the tab are all removed.
        assertEquals("abc", run(Robolectric.setupActivity(RemoveSpaceActivity.class), R.id.bt_convert, "a b\n\tc"));
    }

    @Test
    public void addSpaceLinesAddsAsManyAsAsked() {
        AddSpaceLinesActivity activity = Robolectric.setupActivity(AddSpaceLinesActivity.class);
        // The fields are the text "ab", the point "b", an empty third field and a count of 2. Two
        // line breaks go before b; with the space option chosen, two spaces go there instead.
        assertEquals("a\n\nb", run(activity, R.id.bt_convert, "ab", "b", "", "2"));
        activity.findViewById(R.id.rb_add_space).performClick();
        assertEquals("a  b", run(activity, R.id.bt_convert, "ab", "b", "", "2"));
    }

    @Test
    public void textCounterCountsWordsAcrossLines() {
        // The pipe has no space around it, so three|four counts as one word. That gives 3 words on
        // 2 lines, and the leading and trailing spaces add none.
        String result = run(Robolectric.setupActivity(TextCounterActivity.class), R.id.bt_convert, " one two\nthree|four ");
        assertTrue(result, result.contains("Lines : 2\n"));
        assertTrue(result, result.contains("Words : 3\n"));
    }

    @Test
    public void removeLineHasThreeWays() {
        RemoveLineActivity activity = Robolectric.setupActivity(RemoveLineActivity.class);
        // A line of only spaces counts as empty and is dropped. Joining lines also drops the space
        // before b. Removing duplicates keeps the first a and leaves a trailing line break.
        assertEquals("a\nb\na", run(activity, R.id.bt_remove_empty_line, "a\n  \nb\na"));
        assertEquals("aba", run(activity, R.id.bt_remove_lines, "a\n b\na"));
        assertEquals("a\nb\n", run(activity, R.id.bt_remove_duplicate_line, "a\nb\na"));
    }

    @Test
    public void caseConverterConvertsToTheChosenCase() {
        CaseConverterActivity activity = Robolectric.setupActivity(CaseConverterActivity.class);
        activity.originalTextInput.setText("hELLO wORLD");
        // The spinner's item listener is called directly: position 1 gives lower case, and
        // position 3 capitalises each word.
        activity.caseSpinner.getOnItemClickListener().onItemClick(null, null, 1, 1);
        activity.convertButton.performClick();
        assertEquals("hello world", activity.resultView.getText().toString());
        activity.caseSpinner.getOnItemClickListener().onItemClick(null, null, 3, 3);
        activity.convertButton.performClick();
        assertEquals("Hello World", activity.resultView.getText().toString());
    }

    @Test
    public void emptyTextShowsTheScreensMessage() {
        String message = "Please enter all the values.";
        run(Robolectric.setupActivity(TextCounterActivity.class), R.id.bt_convert, "");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        CaseConverterActivity caseConverter = Robolectric.setupActivity(CaseConverterActivity.class);
        // Clearing the toast record makes the next assertion see a toast from the case converter,
        // not the one left by the counter.
        ShadowToast.reset();
        caseConverter.convertButton.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, caseConverter.resultCard.getVisibility());
    }

    @Test
    public void clearAsksFirstAndBackAsksBeforeLeaving() {
        PrefixSuffixActivity activity = Robolectric.setupActivity(PrefixSuffixActivity.class);
        run(activity, R.id.bt_convert, "a", "b", "c");
        // Clear empties the result and the inputs and hides the result block only once the dialog
        // is confirmed.
        activity.findViewById(R.id.bt_clear).performClick();
        proceed();
        assertEquals("", activity.resultView.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_text1)).getText().toString());

        // Up also asks first, and confirming finishes the screen.
        Shadows.shadowOf(activity).clickMenuItem(android.R.id.home);
        proceed();
        assertTrue(activity.isFinishing());
    }
}
