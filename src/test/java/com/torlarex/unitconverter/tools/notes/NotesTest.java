/*
 * Walks the notes feature through add, edit and delete without real activity results. Each screen
 * the list starts for a result is built from the recorded intent and acted on. Its result is then
 * handed back by calling the list's onActivityResult directly. Rows are read from the RecyclerView
 * after forcing a layout. A second test checks that saving without a title only shows a dialog.
 */
package com.torlarex.unitconverter.tools.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /** Starts the screen the list started, lets the user act on it, and hands its result back. */
    private static <T extends Activity> T open(MyNotesActivity list, Class<T> type, int requestCode) {
        // Takes the latest start-for-result the list made and checks its target class and request
        // code. It then builds that screen with the same intent, so extras such as the note to
        // edit are carried over.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void giveBack(MyNotesActivity list, Activity screen) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // Request code 2 is used for the add screen and 3 for any other, matching what open
        // checks. The result code and data are whatever the screen set.
        list.onActivityResult(screen instanceof NotesAddActivity ? 2 : 3, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static View row(MyNotesActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rec_notes);
        // The RecyclerView binds view holders only once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addListEditAndDeleteANote() {
        MyNotesActivity list = Robolectric.setupActivity(MyNotesActivity.class);
        // With no notes, the empty-list label is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_notes_label).getVisibility());

        list.findViewById(R.id.fab_add_notes).performClick();
        NotesAddActivity add = open(list, NotesAddActivity.class, 2);
        add.titleEditText.setText("Milk");
        add.contentEditText.setText("2 litres");
        Shadows.shadowOf(add).clickMenuItem(R.id.action_save);
        giveBack(list, add);
        // After the add result is handed back, row 0 shows the new title and content.
        assertEquals("Milk", ((TextView) row(list, 0).findViewById(R.id.tv_note_title)).getText().toString());
        assertEquals("2 litres", ((TextView) row(list, 0).findViewById(R.id.tv_note_content)).getText().toString());

        row(list, 0).performClick();
        NotesUpdateActivity edit = open(list, NotesUpdateActivity.class, 3);
        assertEquals("2 litres", edit.contentEditText.getText().toString());
        edit.titleEditText.setText("Bread");
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        giveBack(list, edit);
        // Editing replaces the note under its key instead of adding one, so only one key remains.
        assertEquals(1, list.noteKeys.size());
        assertEquals("Bread", ((TextView) row(list, 0).findViewById(R.id.tv_note_title)).getText().toString());

        row(list, 0).performClick();
        NotesUpdateActivity delete = open(list, NotesUpdateActivity.class, 3);
        // Delete asks for confirmation. The positive button confirms it, and idling runs whatever
        // that queued on the main looper before the result is handed back.
        Shadows.shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        giveBack(list, delete);
        // With the last note gone, the empty label returns and the list is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_notes_label).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rec_notes).getVisibility());
    }

    @Test
    public void aNoteNeedsATitle() {
        NotesAddActivity add = Robolectric.setupActivity(NotesAddActivity.class);
        add.contentEditText.setText("no title");
        Shadows.shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("Please enter a title for the note.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No result intent is set, so the list would get nothing back.
        assertNull(Shadows.shadowOf(add).getResultIntent());
    }
}
