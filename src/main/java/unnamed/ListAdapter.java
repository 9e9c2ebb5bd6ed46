/*
 * Feeds a recycler-style list whose item count, per-item layout type, holder creation and binding
 * all branch on the mode fixed at construction. getItemCount sizes the list from the mode's
 * source, and getItemViewType varies only in mode 0. onCreateViewHolder inflates the mode's row
 * layout, and onBindViewHolder casts the holder and the source to the mode's types and fills the
 * row. Clicks go to listener objects that receive this adapter, or the periodic cell holder, along
 * with an action number and the row's data.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.ExchangeRateActivity;
import com.torlarex.unitconverter.language.LanguageActivity;
import com.torlarex.unitconverter.tools.notes.MyNotesActivity;
import com.torlarex.unitconverter.tools.periodic.PeriodicTableActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One adapter serves several lists, and viewType picks the mode. Mode 0 reads an ArrayList of
 * PropertyItem, 1 an ExchangeRateActivity, 2 a fixed featured list, 3 a LanguageActivity, 4 a
 * MyNotesActivity, and any other value the periodic table.
 */
public final class ListAdapter extends ClickTarget {

    /**
     * The adapter's mode, not the per-item type that getItemViewType returns; it never changes
     * after construction.
     */
    public final int viewType;
    /**
     * Cast to the mode's expected type on every use, so a source of the wrong type throws
     * ClassCastException at the first count or bind.
     */
    public final Object source;

    public ListAdapter(ArrayList items) {
        viewType = 0;
        source = items;
    }

    /**
     * The caller supplies the mode, so the activity must be of the type that mode casts source to.
     */
    public ListAdapter(ContextHost activity, int i) {
        viewType = i;
        source = activity;
    }

    @Override
    public final int getItemCount() {
        int i = viewType;
        Object source = this.source;
        switch (i) {
            case 0:
                return ((ArrayList) source).size();
            case 1:
                return ToolUtils.getCurrencyCount((ExchangeRateActivity) source);
            case 2:
                return FeaturedItem.ITEMS.length;
            case 3:
                return ((LanguageActivity) source).filteredIndices.size();
            case 4:
                return ((MyNotesActivity) source).notes.size();
            default:
                return PeriodicTableData.cellElements.length;
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:
                return ((PropertyItem) ((ArrayList) this.source).get(i)).type;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        int viewType = this.viewType;
        // Empty fallback shown as the date of a note that has no timestamp.
        String string = "";
        // Holds the app's chosen locale tags, or stays null when no app locale is set.
        String customValue = null;
        Object source = this.source;
        switch (viewType) {
            case 0:
                PropertyItem item = (PropertyItem) ((ArrayList) source).get(i);
                // Section headers show only the label; property rows show the label and the value.
                if (viewHolderBase instanceof SectionViewHolder) {
                    ((SectionViewHolder) viewHolderBase).titleView.setText(item.label);
                    return;
                } else {
                    PropertyViewHolder holder = (PropertyViewHolder) viewHolderBase;
                    holder.labelView.setText(item.label);
                    holder.valueView.setText(item.value);
                    return;
                }
            case 1:
                RateViewHolder viewHolder = (RateViewHolder) viewHolderBase;
                ExchangeRateActivity activity = (ExchangeRateActivity) source;
                // Every row converts from the same base currency to the currency at its own
                // position.
                String fromCode = ToolUtils.getCurrencyCode(activity, activity.baseCurrencyIndex);
                String toCode = ToolUtils.getCurrencyCode(activity, i);
                viewHolder.flagView.setImageResource(ToolUtils.getCurrencyFlagResource(activity, i));
                viewHolder.nameView.setText(ToolUtils.getCurrencyName(activity, i));
                viewHolder.codeView.setText(toCode);
                ExchangeRates exchangeRate = activity.exchangeRates;
                String amountStr = activity.amountInput.getText().toString();
                double amount = 0.0;
                try {
                    // An empty field or a lone decimal point counts as 0, and so does unparsable
                    // text, whose exception is caught below; for example, 12.5 converts 12.5 and
                    // abc converts 0.0.
                    if (!amountStr.isEmpty() && !amountStr.equals(".")) {
                        amount = Double.parseDouble(amountStr);
                    }
                } catch (NumberFormatException unused) {
                }
                String convertedAmount = AppUtils3.formatDecimal(activity, exchangeRate.convert(fromCode, toCode, amount));
                viewHolder.amountView.setText(convertedAmount);
                // The listener receives the base code, the formatted converted amount and the
                // target code, so it acts on what the row displays.
                viewHolder.rowView.setOnClickListener(new RateClickListener(this, fromCode, convertedAmount, toCode));
                return;
            case 2:
                FeaturedViewHolder viewHolder2 = (FeaturedViewHolder) viewHolderBase;
                FeaturedItem item2 = FeaturedItem.ITEMS[i];
                viewHolder2.iconView.setImageResource(item2.iconRes);
                viewHolder2.titleView.setText(item2.title);
                // Clicks pass the row position with action 4.
                viewHolder2.itemView.setOnClickListener(new ClickDispatcher(i, 4, this));
                return;
            case 3:
                LanguageViewHolder viewHolder3 = (LanguageViewHolder) viewHolderBase;
                View itemView = viewHolder3.itemView;
                ImageView checkView = viewHolder3.checkView;
                TextView subtitleView = viewHolder3.subtitleView;
                TextView titleView = viewHolder3.titleView;
                LanguageActivity activity2 = (LanguageActivity) source;
                int defaultLanguageIndex = LanguageActivity.defaultLanguageIndex;
                LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
                // An empty list means no app-specific locale is set.
                if (!locales.isEmpty()) {
                    customValue = locales.toLanguageTags();
                }
                int languageId = (Integer) activity2.filteredIndices.get(i);
                // Index -1 marks the system-default row. Its check mark is visible (0) only when
                // no app locale is set, and gone (8) otherwise.
                if (languageId == -1) {
                    titleView.setText(R.string.language_system_default);
                    subtitleView.setText(R.string.language_system_default_sub);
                    checkView.setVisibility(customValue != null ? 8 : 0);
                    itemView.setOnClickListener(new ClickListener(15, this));
                    return;
                }
                // The check mark appears only when the row's code equals the whole tag string;
                // with several app locales the tags are comma-joined, so no single row matches.
                // Clicking passes the code with action 6.
                String code = CompatHelper.LANGUAGE_VALUES[languageId];
                titleView.setText(CompatHelper.LANGUAGE_NATIVE_NAMES[languageId]);
                subtitleView.setText(CompatHelper.LANGUAGE_NAMES[languageId]);
                checkView.setVisibility(code.equals(customValue) ? 0 : 8);
                itemView.setOnClickListener(new ActionClickListener(this, 6, code));
                return;
            case 4:
                NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolderBase;
                NoteItem noteItem = (NoteItem) ((MyNotesActivity) source).notes.get(i);
                TextView tv = noteViewHolder.titleView;
                String noteTitle = noteItem.title;
                long dateTime = noteItem.timestamp;
                String text = noteItem.body;
                String heading = "";
                // A blank title falls back to the first non-blank body line, trimmed; for example,
                // a blank title and a body whose first non-blank line is "  Milk " give the
                // heading Milk. If every line is blank, the heading stays empty.
                if (noteTitle.trim().isEmpty()) {
                    for (String line : text.split("\n")) {
                        if (!line.trim().isEmpty()) {
                            heading = line.trim();
                            break;
                        }
                    }
                } else {
                    heading = noteTitle.trim();
                }
                tv.setText(heading);
                // The preview joins the body lines with spaces and trims the ends; only '\n' is
                // replaced, so other line-break characters stay.
                noteViewHolder.bodyView.setText(text.replace('\n', ' ').trim());
                // A timestamp of zero or less shows nothing; otherwise the date is formatted in
                // MEDIUM style for the default locale.
                noteViewHolder.dateView.setText(dateTime > 0 ? DateFormat.getDateInstance(2).format(new Date(dateTime)) : string);
                noteViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 9, noteItem));
                return;
            default:
                PeriodicCellViewHolder cellHolder = (PeriodicCellViewHolder) viewHolderBase;
                View cellView = cellHolder.cellView;
                PeriodicTableActivity activity3 = cellHolder.activity;
                // Positions outside the cell table are treated as 0, the empty-cell value.
                int elementNumber = (i < 0 || i >= PeriodicTableData.cellElements.length) ? 0 : PeriodicTableData.cellElements[i];
                TextView symbolView = cellHolder.symbolView;
                TextView nameView = cellHolder.nameView;
                TextView numberView = cellHolder.numberView;
                // Empty cells are hidden with INVISIBLE so they keep their grid slot. Their click
                // listener is cleared because a recycled holder may still carry an earlier
                // element's.
                if (elementNumber == 0) {
                    cellView.setVisibility(View.INVISIBLE);
                    cellView.setOnClickListener(null);
                    return;
                }
                cellView.setVisibility(View.VISIBLE);
                // -1 and -2 are the lanthanide and actinide marker cells: they show only a label
                // and are not clickable.
                if (elementNumber == -1 || elementNumber == -2) {
                    boolean isLanthanide = elementNumber == -1;
                    numberView.setText("");
                    nameView.setText(isLanthanide ? R.string.pt_marker_lanthanide : R.string.pt_marker_actinide);
                    symbolView.setText("");
                    int rowSeries = PeriodicTableActivity.ROW_SERIES;
                    // Marker cells take the colour of the first element of their series
                    Element2 refEl = Element2.of(activity3, isLanthanide ? 57 : 89);
                    // Throws NullPointerException here if no element is returned for that number.
                    refEl.getClass();
                    // The colour is found through the series index, then its category, then that
                    // category's colour resource; resId holds the resolved colour value, not a
                    // resource id.
                    int catIdx = PeriodicTableData.seriesCategory[refEl.seriesIndex];
                    int resId = activity3.getColor(PeriodicTableData.categoryColors[catIdx]);
                    // mutate() gives this cell its own drawable state, so its colour filter does
                    // not tint other cells loaded from the same resource.
                    GradientDrawable bg = (GradientDrawable) activity3.getDrawable(R.drawable.bg_pt_cell).mutate();
                    bg.setColorFilter(resId, PorterDuff.Mode.SRC_IN);
                    cellView.setBackground(bg);
                    // Markers dim to 0.18 whenever a series is selected or the search query is
                    // non-empty, instead of being tested for a match as element cells are.
                    boolean anyFilter = activity3.selectedSeries != -1 || !activity3.query.isEmpty();
                    cellView.setAlpha(anyFilter ? 0.18f : 1.0f);
                    cellView.setOnClickListener(null);
                    return;
                }
                Element2 el = Element2.of(activity3, elementNumber);
                int atomicNumber = el.atomicNumber;
                int sIdx = el.seriesIndex;
                numberView.setText(String.valueOf(atomicNumber));
                // The name line shows the element's series name, not an element name.
                nameView.setText(PeriodicTableData.seriesNames[sIdx]);
                symbolView.setText(el.getSymbol());
                int catIdx2 = PeriodicTableData.seriesCategory[sIdx];
                int resId2 = activity3.getColor(PeriodicTableData.categoryColors[catIdx2]);
                GradientDrawable bg2 = (GradientDrawable) activity3.getDrawable(R.drawable.bg_pt_cell).mutate();
                bg2.setColorFilter(resId2, PorterDuff.Mode.SRC_IN);
                cellView.setBackground(bg2);
                // Elements that do not match stay visible but are dimmed to 0.18 alpha.
                float alpha = activity3.matchesFilter(el) ? 1.0f : 0.18f;
                cellView.setAlpha(alpha);
                // The listener gets the cell holder rather than the adapter, with action 10 and
                // the element.
                cellView.setOnClickListener(new ActionClickListener(cellHolder, 10, el));
                return;
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                return i == 0 ? new SectionViewHolder(from.inflate(R.layout.item_pt_section, viewGroup, false)) : new PropertyViewHolder(from.inflate(R.layout.item_pt_property, viewGroup, false));
            case 1:
                return new RateViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_exchange_rate, viewGroup, false));
            case 2:
                return new FeaturedViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_featured, viewGroup, false));
            case 3:
                return new LanguageViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_language, viewGroup, false));
            case 4:
                return new NoteViewHolder(LayoutUtils.inflate(viewGroup, R.layout.item_note, viewGroup, false));
            default:
                // The periodic cell holder receives the activity so binding can read its filter
                // state, colours and drawables.
                return new PeriodicCellViewHolder((PeriodicTableActivity) this.source, LayoutUtils.inflate(viewGroup, R.layout.item_pt_cell, viewGroup, false));
        }
    }
}
