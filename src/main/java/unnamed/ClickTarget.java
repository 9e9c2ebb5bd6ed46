package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter of the app's lists, on its one row holder. */
public abstract class ClickTarget extends RecyclerView.Adapter<ViewHolderBase> {

    /** Shows the list again after its items changed. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
