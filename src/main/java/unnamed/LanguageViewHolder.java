package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/**
 * A row (item_language) of the language list: the language's own name, its English name and a
 * check mark on the app's language.
 */
public final class LanguageViewHolder extends ViewHolderBase {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView checkView;

    public LanguageViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.tv_language_native);
        subtitleView = v.findViewById(R.id.tv_language_name);
        checkView = v.findViewById(R.id.iv_language_check);
    }
}
