/*
 * Drives four tabbed tool screens (cryptography, hex/RGB colour, clothing sizes, inductor colour
 * bands) inside Robolectric and checks what each tab shows after input. Each test starts the
 * activity, then reaches the tab it needs through page(), which turns the shared ViewPager to that
 * position and returns the matching fragment. Inputs are typed straight into the fragments' fields
 * and buttons are clicked on the fragment's own view, so each tab is exercised on its own.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.clothing.ClothingActivity;
import com.torlarex.unitconverter.tools.cryptography.CryptoPageFragment;
import com.torlarex.unitconverter.tools.cryptography.CryptographyActivity;
import com.torlarex.unitconverter.tools.hextorgb.HexRgbPageFragment;
import com.torlarex.unitconverter.tools.hextorgb.HexToRgbActivity;
import com.torlarex.unitconverter.tools.inductor.InductorBandFragment;
import com.torlarex.unitconverter.tools.inductor.InductorCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TabToolsTest {

    /** The page fragment of the screen's tab, after the user turned to it. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(AppCompatActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_home);
        pager.setCurrentItem(position);
        // Idling the main looper lets the pager create and attach the fragment for the new
        // position before the search; fragments are matched by their "page" argument rather than
        // by list order, and requireArguments throws for any fragment that has no arguments.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.requireArguments().getInt("page") == position) {
                return (T) fragment;
            }
        }
        // Reached only when no attached fragment carries the requested position.
        throw new AssertionError("no page " + position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        CryptographyActivity activity = Robolectric.setupActivity(CryptographyActivity.class);
        CryptoPageFragment encrypt = page(activity, 0);
        encrypt.textInput.setText("Meet at noon");
        encrypt.keyInput.setText("s3cret");
        encrypt.requireView().findViewById(R.id.bt_crypto_run).performClick();
        // The encrypted output is read back as plain text so it can be typed into the decrypt tab
        // unchanged.
        String sealed = encrypt.resultView.getText().toString();

        CryptoPageFragment decrypt = page(activity, 1);
        decrypt.textInput.setText(sealed);
        // A wrong key has to produce the screen's error string and not garbled text; the right
        // key, tried afterwards on the same input, must then give back the exact original.
        decrypt.keyInput.setText("wrong");
        decrypt.requireView().findViewById(R.id.bt_crypto_run).performClick();
        assertEquals(activity.getString(R.string.crypto_error_text), decrypt.resultView.getText().toString());
        decrypt.keyInput.setText("s3cret");
        decrypt.requireView().findViewById(R.id.bt_crypto_run).performClick();
        assertEquals("Meet at noon", decrypt.resultView.getText().toString());
    }

    @Test
    public void hexToRgbAndBack() {
        HexToRgbActivity activity = Robolectric.setupActivity(HexToRgbActivity.class);
        HexRgbPageFragment toRgb = page(activity, 0);
        toRgb.hexInput.setText("#1e88e5");
        toRgb.requireView().findViewById(R.id.bt_hex_rgb_convert).performClick();
        // Each pair of hex digits becomes one channel: 1e is 30, 88 is 136 and e5 is 229.
        assertEquals("RGB(30, 136, 229)", toRgb.resultView.getText().toString());
        // Only five hex digits, so the result shows the format hint in place of a colour.
        toRgb.hexInput.setText("#12345");
        toRgb.requireView().findViewById(R.id.bt_hex_rgb_convert).performClick();
        assertEquals(activity.getString(R.string.hex_format_hint), toRgb.resultView.getText().toString());

        HexRgbPageFragment toHex = page(activity, 1);
        toHex.redInput.setText("30");
        toHex.greenInput.setText("136");
        toHex.blueInput.setText("229");
        toHex.requireView().findViewById(R.id.bt_hex_rgb_convert).performClick();
        // The reverse tab writes the same channels back as uppercase hex with a leading '#'.
        assertEquals("#1E88E5", toHex.resultView.getText().toString());
    }

    @Test
    public void clothingTablesShowMenAndWomenSizes() {
        ClothingActivity activity = Robolectric.setupActivity(ClothingActivity.class);
        RecyclerView men = page(activity, 0).requireView().findViewById(R.id.rec_clothing_size);
        // A RecyclerView binds no rows until it is measured and laid out, so without these two
        // calls findViewHolderForAdapterPosition would return null.
        men.measure(0, 0);
        men.layout(0, 0, 480, 1600);
        assertEquals(11, men.getAdapter().getItemCount());
        LinearLayout first = (LinearLayout) men.findViewHolderForAdapterPosition(0).itemView;
        // Children 2 and 4 of the first row are the cells checked here; the other children are not
        // looked at.
        assertEquals("XXS", ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals("76", ((TextView) first.getChildAt(4)).getText().toString());
        RecyclerView women = page(activity, 1).requireView().findViewById(R.id.rec_clothing_size);
        // The women's tab is checked only through the adapter count, which needs no layout pass.
        assertEquals(11, women.getAdapter().getItemCount());
    }

    @Test
    public void inductorBandsGiveTheInductance() {
        InductorCodeActivity activity = Robolectric.setupActivity(InductorCodeActivity.class);
        InductorBandFragment fourBands = page(activity, 1);
        // One spinner position for each of the four band spinners, set in band order.
        int[] picks = {4, 7, 1, 7};
        for (int i = 0; i < picks.length; i++) {
            fourBands.bands[i].setSelection(picks[i]);
        }
        // The selections reach the fragment's result text only after the main looper has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("470 \u00b5H \u00b110%", fourBands.resultView.getText().toString());
        InductorBandFragment threeBands = page(activity, 0);
        // The three-band tab is read with no picks made, so this is the result for its default
        // selections.
        assertEquals("10 \u00b5H \u00b120%", threeBands.resultView.getText().toString());
    }
}
