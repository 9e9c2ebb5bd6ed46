package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.torlarex.unitconverter.tools.notes.NotesUpdateActivity;

/**
 * Buttons of the delete-note dialog: kind 0 removes the note and closes the editor with
 * RESULT_OK, kind 1 only closes the dialog.
 */
public final class NoteDeleteListener implements DialogInterface.OnClickListener {

    public final NotesUpdateActivity activity;
    public final int kind;

    public NoteDeleteListener(NotesUpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.notesPrefs.edit().remove(activity.noteKey).apply();
            activity.hideKeyboard();
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
