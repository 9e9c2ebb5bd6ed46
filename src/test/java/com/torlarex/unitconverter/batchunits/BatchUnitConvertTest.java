/*
 * Tests the batch list that shows one value in every unit of a category, opened the way a user
 * opens it, through the converter's all-units button. openFromConverter builds the converter for a
 * category, taps the button and builds the batch screen from the intent that was started. It then
 * lays out the list so that rows can be looked up. row reads a text view from one laid-out row.
 * The second test taps download before and after setting the paid flag, and checks whether a file
 * was written.
 */
package com.torlarex.unitconverter.batchunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.units.UnitConvertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.CalculatorUtils;

@RunWith(RobolectricTestRunner.class)
public class BatchUnitConvertTest {

    final Context app = RuntimeEnvironment.getApplication();

    /** The converter's "all units" button opens the batch list on the same category. */
    BatchUnitConvertActivity openFromConverter(int category) {
        UnitConvertActivity converter = Robolectric.buildActivity(UnitConvertActivity.class,
                CalculatorUtils.createConversionIntent(app, category, 0, false, false, false, 0, "1")).setup().get();
        converter.findViewById(R.id.bt_batch_units_view).performClick();
        Intent batch = Shadows.shadowOf(converter).getNextStartedActivity();
        // The batch screen is built from the very intent the converter started, so it receives the
        // converter's category and value.
        BatchUnitConvertActivity activity = Robolectric.buildActivity(BatchUnitConvertActivity.class, batch).setup().get();
        RecyclerView list = activity.findViewById(R.id.rec_batch_units);
        list.measure(0, 0);
        // RecyclerView binds only the rows that fit its laid-out height, and
        // findViewHolderForAdapterPosition returns null for the others. A 5000-pixel height lets
        // rows such as position 17 be found.
        list.layout(0, 0, 1080, 5000);
        return activity;
    }

    static String row(BatchUnitConvertActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rec_batch_units);
        list.measure(0, 0);
        // The list is laid out again on each read, so that rows rebound after a change of input
        // are the ones read.
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void everyUnitOfTheCategoryAndARowTapCopiesIt() {
        BatchUnitConvertActivity activity = openFromConverter(14);
        // First opening: the one-time offer of the paid download.
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) activity.findViewById(R.id.et_batch_from_unit)).setText("2000");
        // The new input reaches the list only after the main looper runs what the text change
        // posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, ((RecyclerView) activity.findViewById(R.id.rec_batch_units)).getAdapter().getItemCount());
        assertEquals("2", row(activity, 1, R.id.tv_batch_unit_value));
        assertEquals("kilonewton", row(activity, 1, R.id.tv_batch_unit_name));
        // With 2000 newtons as input, row 1 shows 2 kilonewtons (2000 ÷ 1000) and row 17 shows
        // 449.618 pound-force (2000 ÷ 4.44822).
        assertEquals("449.618", row(activity, 17, R.id.tv_batch_unit_value));

        ((RecyclerView) activity.findViewById(R.id.rec_batch_units)).findViewHolderForAdapterPosition(17).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping a row copies a sentence built from the input, the from unit's name, the row's
        // value and the row's unit name.
        assertEquals("2000 newton = 449.618 pound-force", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theDownloadStaysBehindThePurchase() throws Exception {
        BatchUnitConvertActivity activity = openFromConverter(0);
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.bt_download).performClick();
        // Not paid: the purchase offer; the purchase is cancelled and nothing is written.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.purchase_cancelled_user), ShadowToast.getTextOfLatestToast());
        // After a cancelled purchase, downloadFile is still null, which means no file was written.
        assertEquals(null, activity.downloadFile);

        // Paid: the list is written to a file named after the category and the date.
        app.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("is_dg_uc_elite", true).commit();
        activity.findViewById(R.id.bt_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        File file = activity.downloadFile;
        // The file name is the category name, then date digits in dd-dd-yyyy form, a number, a
        // four-digit time with AM or PM, and .txt.
        assertTrue(file.getName(), file.getName().matches("Temperature_\\d\\d-\\d\\d-\\d{4}-\\d+-\\d{4}[AP]M\\.txt"));
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The category starts from the value "1", and 33.8 is 1 × 1.8 + 32, the Fahrenheit value
        // of 1 degree Celsius.
        assertTrue(text, text.contains("33.8 Fahrenheit (°F)"));
    }
}
