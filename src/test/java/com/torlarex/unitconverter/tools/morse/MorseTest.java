/*
 * Exercises the Morse screens: typed text is encoded as it is typed, copied, and decoded back on
 * the written-Morse screen. The play button sounds the code through AudioTrack. Audio is captured
 * by a Robolectric listener that appends every written PCM buffer, so its length and content can
 * be checked once the player thread ends.
 */
package com.torlarex.unitconverter.tools.morse;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MorseTest {

    @Test
    public void textBecomesMorseAndWrittenMorseBecomesTextAgain() {
        MorseActivity morse = Robolectric.setupActivity(MorseActivity.class);
        ((EditText) morse.findViewById(R.id.editTextNormalMorse)).setText("SOS at 9");
        String code = ((TextView) morse.findViewById(R.id.tv_normal_morse_result)).getText().toString();
        // Letters are separated by a space and words by a slash, and lower case encodes the same
        // as upper: S is ..., O is ---, A is .-, T is - and 9 is ----.
        assertEquals("... --- ... / .- - / ----.", code);
        // Copy puts the encoded text on the clipboard as the first item of the primary clip.
        morse.findViewById(R.id.copyNormalMorse).performClick();
        ClipboardManager clipboard = (ClipboardManager) morse.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        morse.findViewById(R.id.bt_written_morse).performClick();
        Intent intent = Shadows.shadowOf(morse).getNextStartedActivity();
        // The intent the button started is used to build the written-Morse screen.
        WrittenMorseActivity written = Robolectric.buildActivity(WrittenMorseActivity.class, intent).setup().get();
        ((EditText) written.findViewById(R.id.editTextWrittenMorse)).setText(code + " / ........");
        // Decoded text comes out in upper case, and the unknown eight-dot group decodes as ?.
        assertEquals("SOS AT 9 ?", ((TextView) written.findViewById(R.id.tv_written_morse_result)).getText().toString());
        written.findViewById(R.id.shareWrittenMorse).performClick();
        // Share starts a chooser. The send intent sits in its EXTRA_INTENT, and its text begins
        // with the decoded message.
        Intent share = Shadows.shadowOf(written).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).startsWith("SOS AT 9 ?"));
    }

    @Test
    public void playSoundsTheCodeAndTheButtonReadsPlayAgain() throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm.write(data, 0, data.length));
        MorseActivity morse = Robolectric.setupActivity(MorseActivity.class);
        Button play = morse.findViewById(R.id.bt_play_morse);
        ((EditText) morse.findViewById(R.id.editTextNormalMorse)).setText("E T");
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        // Waits up to 5 s for the playing thread to finish writing audio.
        morse.player.join(5000);
        // ". / -" at 60 ms a unit: dot 1 + gap 1 + 2 + 2 + 2 + dash 3 + gap 1 + tail 7 = 19 units.
        byte[] sound = pcm.toByteArray();
        // 1323 samples per 60 ms unit is a 22050 Hz rate, and each sample takes 2 bytes.
        assertEquals(19 * 1323 * 2, sound.length);
        // Sample 100 lies inside the first dot, so it must carry tone rather than silence.
        assertEquals(true, sound[2 * 100] != 0 || sound[2 * 100 + 1] != 0);
        // Idling runs what is queued on the main looper, which is where the label returns to Play
        // once playback has ended.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", play.getText().toString());
    }
}
