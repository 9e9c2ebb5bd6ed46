package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/**
 * A row (item_theme_option) of the app icon and font lists: icon, name, a check mark on the
 * chosen one and a lock on a locked one.
 */
public final class OptionHolder extends ViewHolderBase {

    public final ImageView iconView;
    public final TextView nameView;
    public final View checkView;
    public final View lockView;

    public OptionHolder(View v) {
        super(v);
        iconView = v.findViewById(R.id.iv_option_icon);
        nameView = v.findViewById(R.id.tv_option_name);
        checkView = v.findViewById(R.id.iv_option_check);
        lockView = v.findViewById(R.id.iv_option_lock);
    }
}
