package com.torlarex.unitconverter.tools.morse;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MorseTest {

    @Test
    public void textBecomesMorseAndWrittenMorseBecomesTextAgain() {
        MorseActivity morse = Robolectric.setupActivity(MorseActivity.class);
        ((EditText) morse.findViewById(R.id.editTextNormalMorse)).setText("SOS at 9");
        String code = ((TextView) morse.findViewById(R.id.tv_normal_morse_result)).getText().toString();
        assertEquals("... --- ... / .- - / ----.", code);
        morse.findViewById(R.id.copyNormalMorse).performClick();
        ClipboardManager clipboard = (ClipboardManager) morse.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        morse.findViewById(R.id.bt_written_morse).performClick();
        Intent intent = Shadows.shadowOf(morse).getNextStartedActivity();
        WrittenMorseActivity written = Robolectric.buildActivity(WrittenMorseActivity.class, intent).setup().get();
        ((EditText) written.findViewById(R.id.editTextWrittenMorse)).setText(code + " / ........");
        assertEquals("SOS AT 9 ?", ((TextView) written.findViewById(R.id.tv_written_morse_result)).getText().toString());
        written.findViewById(R.id.shareWrittenMorse).performClick();
        Intent share = Shadows.shadowOf(written).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).startsWith("SOS AT 9 ?"));
    }
}
