package unnamed;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.function.DoubleSupplier;

/** A long press on the typed value offers to paste a number into it (item 1) or to copy it. */
public final class ValueLongPressListener implements View.OnLongClickListener {
    public final ValueReceiver receiver;
    public final TextView view;
    public final DoubleSupplier value;

    public ValueLongPressListener(ValueReceiver receiver, TextView view, DoubleSupplier value) {
        this.receiver = receiver;
        this.view = view;
        this.value = value;
    }

    @Override
    public boolean onLongClick(View v) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenu().add(0, 1, 0, R.string.value_paste);
        menu.getMenu().add(0, 2, 1, R.string.value_copy);
        menu.setOnMenuItemClickListener(new ValueMenuListener(view, receiver, view, value));
        menu.show();
        return true;
    }
}
