/*
 * Fills the font picker's list with one row per FontCatalog entry. Each row shows the font's name
 * in that font, a check mark on the saved choice and a lock on fonts the user can't pick. Clicks
 * go to an OptionClickListener, which is given the row index and whether it is unlocked.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.theme.FontActivity;

/**
 * The font list, each name shown in its font. The system font and the default font are free; the
 * others need premium.
 */
public final class FontTarget extends ClickTarget {

    public final FontActivity activity;
    public final boolean premium;
    public final int selected;

    public FontTarget(FontActivity activity, boolean premium) {
        this.activity = activity;
        this.premium = premium;
        // The saved "font" index is read once, so the check mark only moves when the list is built
        // again. With nothing saved it defaults to 1.
        this.selected = PreferenceUtils.getPreferences(activity).getInt("font", 1);
    }

    @Override
    public int getItemCount() {
        return FontCatalog.FONT_NAMES.length;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        OptionHolder holder = (OptionHolder) viewHolder;
        holder.iconView.setVisibility(View.GONE);
        holder.nameView.setText(FontCatalog.FONT_NAMES[i]);
        Typeface typeface = FontLoader.load(activity, FontCatalog.FONT_FILES[i]);
        // Index 0 has no font file, so FontLoader returns null and the row falls back to
        // Typeface.DEFAULT.
        holder.nameView.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        holder.checkView.setVisibility(selected == i ? View.VISIBLE : View.GONE);
        // Indexes 0 and 1 (the system font and the default font) are always free; from index 2 on,
        // a font is open only with premium.
        boolean unlocked = i <= 1 || premium;
        holder.lockView.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new OptionClickListener(this, unlocked, i, 2));
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutUtils.inflate(parent, R.layout.item_theme_option, parent, false));
    }
}
