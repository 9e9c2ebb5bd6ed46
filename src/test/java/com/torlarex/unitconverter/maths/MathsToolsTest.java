/*
 * Runs each maths screen under Robolectric by typing into its fields, clicking its buttons and
 * reading what it shows. Results appear in three forms, each read by a helper: the text of a view,
 * the message of the latest dialog, and the error set on a TextInputLayout. Toasts are read from
 * ShadowToast. Each spinner change is followed by idling the main looper so its selection callback
 * runs before the next click. Table screens are checked row by row through FinanceTablesTest.row,
 * after scrolling the row into view where needed.
 */
package com.torlarex.unitconverter.maths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.finance.FinanceTablesTest;
import com.torlarex.unitconverter.maths.binary.BinaryActivity;
import com.torlarex.unitconverter.maths.equation.LinearEquationActivity;
import com.torlarex.unitconverter.maths.number.NumberActivity;
import com.torlarex.unitconverter.maths.numberbasepro.NumberBaseProActivity;
import com.torlarex.unitconverter.maths.primefactor.PrimeFactorActivity;
import com.torlarex.unitconverter.maths.statistics.StatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MathsToolsTest {

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /**
     * Reads the latest dialog's message view, or returns null when no dialog has been shown.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Returns null when the layout has no error set.
     */
    static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void numberConversionWritesADecimalInTheOtherBases() {
        NumberConversionActivity screen = Robolectric.setupActivity(NumberConversionActivity.class);
        // Output base positions 0 to 3 are decimal, binary, octal and hexadecimal, so 255 becomes
        // 255, 11111111, 377 and ff.
        String[] expected = {"255", "11111111", "377", "ff"};
        type(screen, R.id.et_input_number, "255");
        for (int base = 0; base < 4; base++) {
            ((Spinner) screen.findViewById(R.id.spinner_output_base)).setSelection(base);
            // Spinner selection callbacks are posted, so the looper is idled before convert reads
            // the chosen base.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.bt_convert).performClick();
            assertEquals(expected[base], text(screen, R.id.et_output_number));
        }

        ((Spinner) screen.findViewById(R.id.spinner_input_base)).setSelection(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.et_input_number, "12");
        screen.findViewById(R.id.bt_convert).performClick();
        assertEquals("Invalid Input, Expecting Binary number 0-1", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_input_number, "");
        screen.findViewById(R.id.bt_convert).performClick();
        // An empty input is reported in a dialog, not a toast.
        assertEquals(screen.getString(R.string.validation_finance_hint), dialogMessage());
    }

    @Test
    public void baseProKeypadConvertsAsTheBasesChange() {
        NumberBaseProActivity screen = Robolectric.setupActivity(NumberBaseProActivity.class);
        // Keys 2, 5, 5 enter 255, and with the starting bases the output reads 11111111.
        for (int key : new int[]{R.id.button_2, R.id.button_5, R.id.button_5}) {
            screen.findViewById(key).performClick();
        }
        assertEquals("11111111", text(screen, R.id.output_value));
        // Bar progress maps to base as progress + 2. Progress 14 gives base 16, so 255 shows as
        // FF; progress 0 below gives base 2.
        screen.toSeekBar.setProgress(14);
        assertEquals("FF", text(screen, R.id.output_value));
        assertEquals("Base 16", text(screen, R.id.base_to_number_label));

        // Changing the input base clears the entry and disables digits the new base lacks, such as
        // 2 in binary.
        screen.fromSeekBar.setProgress(0);
        assertEquals("", text(screen, R.id.input_value));
        assertFalse(screen.findViewById(R.id.button_2).isEnabled());
        // Keys 1, 1, 0, 1 then delete leave 110, which is binary for 6 and still reads 6 in base
        // 16.
        for (int key : new int[]{R.id.button_1, R.id.button_1, R.id.button_0, R.id.button_1, R.id.button_del}) {
            screen.findViewById(key).performClick();
        }
        assertEquals("110", text(screen, R.id.input_value));
        assertEquals("6", text(screen, R.id.output_value));
        screen.findViewById(R.id.button_clr).performClick();
        assertEquals("", text(screen, R.id.output_value));
    }

    @Test
    public void binaryAndNumberTablesShowTheirRows() {
        BinaryActivity binary = Robolectric.setupActivity(BinaryActivity.class);
        RecyclerView rows = binary.findViewById(R.id.rec_common_size);
        // One row per ASCII code from 0 to 127. Each row lists decimal, hex, octal, eight-bit
        // binary and the character or control name.
        assertEquals(128, rows.getAdapter().getItemCount());
        assertEquals("ASCII", text(binary, R.id.tv_title_5));
        assertArrayEquals(new String[]{"10", "0A", "12", "00001010", "LF"}, FinanceTablesTest.row(rows, 10));
        // Scrolling binds row 65 before its cells are read; row 65 is the letter A.
        rows.scrollToPosition(65);
        assertArrayEquals(new String[]{"65", "41", "101", "01000001", "A"}, FinanceTablesTest.row(rows, 65));

        NumberActivity numbers = Robolectric.setupActivity(NumberActivity.class);
        rows = numbers.findViewById(R.id.rec_common_size);
        assertEquals("Roman", text(numbers, R.id.tv_title_2));
        // Number rows start at 1, so position 3 holds 4. The columns are decimal, Roman, Eastern
        // Arabic digits and Chinese numerals.
        assertArrayEquals(new String[]{"4", "IV", "٤", "四"}, FinanceTablesTest.row(rows, 3));
        rows.scrollToPosition(98);
        assertArrayEquals(new String[]{"99", "XCIX", "٩٩", "九十九"}, FinanceTablesTest.row(rows, 98));
    }

    @Test
    public void permutationCountsOrderedChoices() {
        PermutationActivity screen = Robolectric.setupActivity(PermutationActivity.class);
        type(screen, R.id.et_n, "10");
        type(screen, R.id.et_r, "3");
        screen.findViewById(R.id.bt_calculate).performClick();
        // 10P3 = 10 x 9 x 8 = 720, shown in a dialog.
        assertEquals("10P3 = 720", dialogMessage());

        type(screen, R.id.et_r, "11");
        screen.findViewById(R.id.bt_calculate).performClick();
        // An r larger than n sets an error on the r field rather than showing a dialog.
        assertEquals(screen.getString(R.string.permutation_r_too_large), error(screen, R.id.tip_r));
        type(screen, R.id.et_n, "");
        screen.findViewById(R.id.bt_calculate).performClick();
        // With n empty, the required-field error appears on the n field.
        assertEquals(screen.getString(R.string.validation_field_required), error(screen, R.id.tip_n));

        // 200! is beyond a double, 200 x 199 is not
        type(screen, R.id.et_n, "200");
        type(screen, R.id.et_r, "2");
        screen.findViewById(R.id.bt_calculate).performClick();
        assertEquals("200P2 = 39800", dialogMessage());
    }

    @Test
    public void statisticsOfAList() {
        StatisticsActivity screen = Robolectric.setupActivity(StatisticsActivity.class);
        type(screen, R.id.et_statistics, "2, 4, 4, 4, 5, 5, 7, 9");
        screen.findViewById(R.id.bt_calculate).performClick();
        // For these eight values the mean is 40 / 8 = 5, the median is the average of 4 and 5, and
        // the mode is 4. The squared deviations sum to 32, and 32 / 8 = 4 with a root of 2.
        // Dividing by n, not n - 1, is what gives 2.00.
        assertEquals("Count: 8\nMean: 5.00\nMedian: 4.50\nMode: 4.00\nStandard deviation: 2.00", dialogMessage());

        type(screen, R.id.et_statistics, "1, x");
        screen.findViewById(R.id.bt_calculate).performClick();
        // Any entry that is not a number rejects the whole list with the hint dialog.
        assertEquals(screen.getString(R.string.validation_finance_hint), dialogMessage());
    }

    @Test
    public void linearEquationsSolvedWithPiAndE() {
        LinearEquationActivity screen = Robolectric.setupActivity(LinearEquationActivity.class);
        // For each equation the fields take the x coefficient, the y coefficient and the right
        // side. That gives 2x + 3y = 8 and x - y = -1, solved by x = 1, y = 2.
        String[] coefficients = {"2", "3", "8", "1", "-1", "-1"};
        int[] fields = {R.id.s2_editText1, R.id.s2_editText2, R.id.s2_editText3, R.id.s2_editText4, R.id.s2_editText5, R.id.s2_editText6};
        for (int i = 0; i < 6; i++) {
            type(screen, fields[i], coefficients[i]);
        }
        screen.findViewById(R.id.s2_button1).performClick();
        assertEquals("1.0", text(screen, R.id.s2_textView1));
        assertEquals("2.0", text(screen, R.id.s2_textView2));

        // pi·x + 0·y = 2·pi and x + e·y = 2 + e give x = 2, y = 1
        String[] symbolic = {"pi", "0", "2*pi", "1", "e", "2 + e"};
        for (int i = 0; i < 6; i++) {
            type(screen, fields[i], symbolic[i]);
        }
        screen.findViewById(R.id.s2_button1).performClick();
        // Compared with a tolerance because pi and e are evaluated in floating point.
        assertEquals(2.0, Double.parseDouble(text(screen, R.id.s2_textView1)), 1e-12);
        assertEquals(1.0, Double.parseDouble(text(screen, R.id.s2_textView2)), 1e-12);

        type(screen, fields[5], "2 +");
        screen.findViewById(R.id.s2_button1).performClick();
        // An incomplete expression is reported with a toast.
        assertEquals(screen.getString(R.string.validation_finance_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void primeFactorsAndPrimality() {
        PrimeFactorActivity screen = Robolectric.setupActivity(PrimeFactorActivity.class);
        // Each case gives the input, the primality line and the factor line. Factors print as
        // doubles joined by x after a leading 1.0, so 360 lists 2, 2, 2, 3, 3, 5, and a
        // non-integer such as 2.5 gives no factors. The last factors multiply to 10^16 + 1, which
        // is above 2^53, so that case fails if the number is rounded to the nearest double before
        // factoring.
        String[][] cases = {{"360", "Prime : No", "1.0x 2.0x 2.0x 2.0x 3.0x 3.0x 5.0"}, {"97", "Prime : Yes", "1.0x 97.0"},
                {"1", "Prime : No", "1.0"}, {"2.5", "Prime : No", ""},
                {"10000000000000001", "Prime : No", "1.0x 353.0x 449.0x 641.0x 1409.0x 69857.0"}};
        for (String[] c : cases) {
            type(screen, R.id.et_number, c[0]);
            screen.findViewById(R.id.bt_evaluate).performClick();
            // The input is passed as the failure message so a failing case is named.
            assertEquals(c[0], c[1], text(screen, R.id.tv_prime_result));
            assertEquals(c[0], c[2], text(screen, R.id.tv_factor_display));
        }
        type(screen, R.id.et_number, "");
        screen.findViewById(R.id.bt_evaluate).performClick();
        assertEquals(screen.getString(R.string.validation_field_required), error(screen, R.id.tip_number));
    }

    @Test
    public void containerOpensTheNumberBaseConverterForCategoryZero() {
        MathsContainerActivity numberBase = Robolectric.buildActivity(MathsContainerActivity.class,
                new Intent().putExtra("maths_category", 0)).setup().get();
        assertEquals(NumberConversionActivity.class.getName(),
                Shadows.shadowOf(numberBase).getNextStartedActivity().getComponent().getClassName());
        // Category 0 forwards to the number-base converter and finishes the container.
        assertTrue(numberBase.isFinishing());

        // Without the category extra, nothing is started and the container stays open.
        MathsContainerActivity unknown = Robolectric.setupActivity(MathsContainerActivity.class);
        assertNull(Shadows.shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }
}
