/*
 * Binds the icon picker rows: one row for each built-in icon in AppIcons, then the custom row
 * last. Each row shows its icon and name, a check mark when it matches the stored "app_icon"
 * choice, and a lock unless it is unlocked. A click goes to OptionClickListener with this target,
 * the unlocked flag and the position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.theme.AppIconActivity;

/**
 * The app icon list: the nine built-in icons, then the custom colour entry, which opens the colour
 * circles. The first icon is free; the others need premium.
 */
public final class AppIconTarget extends ClickTarget {

    public final AppIconActivity activity;
    public final boolean premium;
    public final int selected;

    public AppIconTarget(AppIconActivity activity, boolean premium) {
        this.activity = activity;
        this.premium = premium;
        // Read once here, so the check marks do not follow a later change until a new target is
        // made.
        this.selected = PreferenceUtils.getPreferences(activity).getInt("app_icon", 0);
    }

    @Override
    public int getItemCount() {
        // The extra row is the custom entry, at position ICON_RES_IDS.length, which is 9.
        return AppIcons.ICON_RES_IDS.length + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        OptionHolder holder = (OptionHolder) viewHolder;
        boolean custom = i == AppIcons.ICON_RES_IDS.length;
        holder.iconView.setImageResource(custom ? R.drawable.ic_app_icon_custom : AppIcons.ICON_RES_IDS[i]);
        holder.nameView.setText(custom ? R.string.app_icon_custom : AppIcons.ICON_NAMES[i]);
        // The custom row is checked for any stored choice of 9 or more. For example, choice 12
        // checks the custom row, while choice 3 checks row 3.
        holder.checkView.setVisibility((custom ? AppIcons.isCustomIcon(selected) : selected == i) ? View.VISIBLE : View.GONE);
        // Without premium only position 0 is unlocked; the custom row stays locked too.
        boolean unlocked = i == 0 || premium;
        holder.lockView.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new OptionClickListener(this, unlocked, i, 1));
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutUtils.inflate(parent, R.layout.item_theme_option, parent, false));
    }
}
