/*
 * Binds the MyNotesActivity notes list, reading each row's key and stored value at the same
 * position in the activity's parallel noteKeys and noteValues lists. A tap sends the key, title
 * and content to NotesUpdateActivity for editing.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.notes.MyNotesActivity;
import com.torlarex.unitconverter.tools.notes.NotesUpdateActivity;

/**
 * Rows of the notes list, one per stored note ("title||content"); a tap opens the note for
 * editing (request 3).
 */
public final class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.Row> {

    public final MyNotesActivity activity;

    public NotesAdapter(MyNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // noteKeys and noteValues must stay the same length and in step, since getItemCount counts
        // noteKeys alone.
        String key = (String) activity.noteKeys.get(position);
        String value = (String) activity.noteValues.get(position);
        // Only the first "||" splits: "a||b||c" gives title "a" and content "b||c"; with no
        // separator the whole value is the title and the content is empty.
        int separator = value.indexOf("||");
        String title = separator < 0 ? value : value.substring(0, separator);
        String content = separator < 0 ? "" : value.substring(separator + 2);
        row.title.setText(title);
        row.content.setText(content);
        // The lambda captures this row's key, title and content, so a recycled row gets a new
        // listener on each bind.
        row.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, NotesUpdateActivity.class);
            intent.putExtra("notes_key", key);
            intent.putExtra("notes_title", title);
            intent.putExtra("notes_content", content);
            activity.startActivityForResult(intent, 3);
        });
    }

    @Override
    public int getItemCount() {
        return activity.noteKeys.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.tv_note_title);
            content = view.findViewById(R.id.tv_note_content);
        }
    }
}
