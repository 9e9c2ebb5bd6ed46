package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/**
 * A swatch card (item_skin_swatch) of the skin and accent lists: its two colours, its name, and
 * the lock icon and scrim of a locked swatch.
 */
public final class SwatchHolder extends ViewHolderBase {

    public final View primarySwatch;
    public final View secondarySwatch;
    public final TextView nameView;
    public final View badgeIcon;
    public final View badgeLabel;

    public SwatchHolder(View v) {
        super(v);
        primarySwatch = v.findViewById(R.id.v_swatch_primary);
        secondarySwatch = v.findViewById(R.id.v_swatch_accent);
        nameView = v.findViewById(R.id.tv_skin_name);
        badgeIcon = v.findViewById(R.id.iv_lock);
        badgeLabel = v.findViewById(R.id.v_lock_scrim);
    }
}
