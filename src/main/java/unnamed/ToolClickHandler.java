package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.tools.notes.NotesAddActivity;

/**
 * Buttons of the older tool screens; the kind tells which: 27 the notes list's add button.
 */
public final class ToolClickHandler implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ToolClickHandler(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 27:
                activity.startActivityForResult(new Intent(activity, NotesAddActivity.class), 2);
                break;
            default:
                break;
        }
    }
}
