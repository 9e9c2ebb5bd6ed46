/*
 * Looks up the three text views of a notes-list row once, when the holder is made, so binding a
 * row only sets their text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A row of the notes list: heading, one-line body and date. */
public final class NoteViewHolder extends ViewHolderBase {

    public final TextView titleView;
    public final TextView bodyView;
    public final TextView dateView;

    public NoteViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_note_title);
        bodyView = itemView.findViewById(R.id.tv_note_content);
        dateView = itemView.findViewById(R.id.tv_note_date);
    }
}
