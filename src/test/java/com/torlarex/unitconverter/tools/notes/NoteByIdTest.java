/*
 * Seeds one note straight into the notes preferences. It checks that the list parses it into a
 * NoteItem, and that the editor, opened with that item's id, loads the same title, body and key.
 */
package com.torlarex.unitconverter.tools.notes;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NoteItem;

/** The current version's way into the notes: the list's NoteItems and the editor opened by "note_id". */
@RunWith(RobolectricTestRunner.class)
public class NoteByIdTest {

    @Test
    public void theListHoldsEachNoteAndTheEditorOpensOneByItsId() {
        Context context = RuntimeEnvironment.getApplication();
        // A note is stored under its timestamp key as the title and body joined by ||. commit
        // writes it before the list screen reads the file.
        context.getSharedPreferences("uc_my_notes_prefs_file", Context.MODE_PRIVATE).edit()
                .putString("1700000000000", "Shopping||eggs\nflour").commit();

        MyNotesActivity list = Robolectric.setupActivity(MyNotesActivity.class);
        // The body keeps its newline, and the preference key becomes the note's timestamp.
        NoteItem note = (NoteItem) list.notes.get(0);
        assertEquals("Shopping", note.title);
        assertEquals("eggs\nflour", note.body);
        assertEquals(1700000000000L, note.timestamp);

        // The editor is opened by the note_id extra alone, and its noteKey comes back as the
        // original preference key.
        Intent open = new Intent(list, NotesUpdateActivity.class).putExtra("note_id", note.id);
        NotesUpdateActivity editor = Robolectric.buildActivity(NotesUpdateActivity.class, open).setup().get();
        assertEquals("Shopping", editor.titleEditText.getText().toString());
        assertEquals("eggs\nflour", editor.contentEditText.getText().toString());
        assertEquals("1700000000000", editor.noteKey);
    }
}
