/*
 * Drives one list screen at a time, choosing the screen type through the constructor it is built
 * with. Each constructor fixes mode and the host: 0 custom currencies, 1 custom units, 2
 * favourites, 3 history, 4 pro tools, 5 rate alerts, 6 time zones. Every adapter callback switches
 * on mode to pick the row count, holder type, layout and binding. items is an ArrayList in every
 * mode except 4, which holds a ProTool array, and the casts in each branch rely on that pairing.
 * filter exists for the time-zone list: it refills items from the full zone list and redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.alerts.RateAlertsActivity;
import com.torlarex.unitconverter.currency.CustomCurrenciesActivity;
import com.torlarex.unitconverter.customunits.CustomUnitsActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.protools.ProCategoryActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ItemListAdapter extends ClickTarget {

    /**
     * Fixed at construction. Any value outside 0 to 5 falls into the default branches, which
     * handle the time-zone rows.
     */
    public final int mode;
    public final Object host;

    /**
     * Its type depends on mode, so every access casts it. Modes 0, 1, 2 and 5 start with an empty
     * list, and mode 3 uses the caller's list itself rather than a copy.
     */
    public Object items;

    /**
     * The zone list is copied into a new ArrayList because filter clears items. Without the copy,
     * that clear would empty the list returned by AdsUtil.getTimeZones, and every later search
     * would find nothing.
     */
    public ItemListAdapter(ZonePicker host) {
        this.mode = 6;
        this.items = new ArrayList(AdsUtil.getTimeZones());
        this.host = host;
    }


    public ItemListAdapter(CustomCurrenciesActivity host) {
        this.mode = 0;
        this.items = new ArrayList<>();
        this.host = host;
    }
    public ItemListAdapter(CustomUnitsActivity host) {
        this.mode = 1;
        this.items = new ArrayList<>();
        this.host = host;
    }
    public ItemListAdapter(FavouritesActivity host) {
        this.mode = 2;
        this.items = new ArrayList<>();
        this.host = host;
    }
    /**
     * The caller's list is kept by reference, so later changes to it show up here once the adapter
     * is told to refresh.
     */
    public ItemListAdapter(ArrayList items, HistoryCallback host) {
        this.mode = 3;
        this.items = items;
        this.host = host;
    }
    public ItemListAdapter(ProCategoryActivity host, ProTool[] items) {
        this.mode = 4;
        this.host = host;
        this.items = items;
    }
    public ItemListAdapter(RateAlertsActivity host) {
        this.mode = 5;
        this.items = new ArrayList<>();
        this.host = host;
    }



    @Override
    public final int getItemCount() {
        switch (mode) {
            case 3:
                return ((ArrayList) items).size();
            case 2:
                return ((ArrayList) items).size();
            case 0:
                return ((ArrayList) items).size();
            case 1:
                return ((ArrayList) items).size();
            case 4:
                return (((ProTool[]) items)).length;
            case 5:
                return ((ArrayList) items).size();
            default:
                return ((ArrayList) items).size();
        }
    }

    /**
     * In favourites mode every row reports the activity's current viewType, so all rows share one
     * layout. onCreateViewHolder maps 0 to the detailed layout, 2 to the custom one, and any other
     * value to the compact one.
     */
    @Override
    public int getItemViewType(int i) {
        switch (mode) {
            case 2:
                return ((FavouritesActivity) this.host).viewType;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        switch (mode) {
            case 3:
                HistoryViewHolder historyHolder = (HistoryViewHolder) viewHolder;
                HistoryEntry historyItem = (HistoryEntry) ((ArrayList) items).get(i);

                historyHolder.titleView.setText(historyItem.title);
                // For example, input 5, fromUnit km, result 3.1 and toUnit mi show as "5 km = 3.1
                // mi".
                historyHolder.summaryView.setText(historyItem.input + " " + historyItem.fromUnit + " = " +
                        historyItem.result + " " + historyItem.toUnit);

                historyHolder.itemView.setOnClickListener(new ActionClickListener(
                        this, 5, historyItem));
                break;
            case 2:
                final ConversionPair pair = ((ArrayList<ConversionPair>) items).get(i);

                // The branch is chosen by the holder's class, which onCreateViewHolder picked from
                // the shared view type, so all rows in one pass bind the same way.
                if (viewHolder instanceof DetailedFavouriteViewHolder) {
                    DetailedFavouriteViewHolder starredViewHolder = (DetailedFavouriteViewHolder) viewHolder;
                    FavouritesActivity activity = starredViewHolder.activity;
                    FavouritesActivity.bindFavouriteIcon(
                            activity, starredViewHolder.iconView, starredViewHolder.badgeView, pair);

                    starredViewHolder.subtitleView.setText(pair.subtitle);
                    starredViewHolder.valueView.setText(activity.formatFavourite(pair));
                    // The custom label is shown only for pairs whose type is 1; GONE also removes
                    // its space from the layout.
                    starredViewHolder.customLabel.setVisibility(pair.type == 1 ? View.VISIBLE : View.GONE);

                    // The last argument tells the listener which control was tapped: 0 the row,
                    // then 1 to 4 for delete, swap, copy and share. All five share the same pair.
                    starredViewHolder.itemView.setOnClickListener(new DetailedFavouriteClickListener(starredViewHolder, pair, 0));
                    starredViewHolder.deleteButton.setOnClickListener(new DetailedFavouriteClickListener(starredViewHolder, pair, 1));
                    starredViewHolder.swapButton.setOnClickListener(new DetailedFavouriteClickListener(starredViewHolder, pair, 2));
                    starredViewHolder.copyButton.setOnClickListener(new DetailedFavouriteClickListener(starredViewHolder, pair, 3));
                    starredViewHolder.shareButton.setOnClickListener(new DetailedFavouriteClickListener(starredViewHolder, pair, 4));
                } else if (viewHolder instanceof CustomFavouriteViewHolder) {
                    CustomFavouriteViewHolder starredSettingsHolder = (CustomFavouriteViewHolder) viewHolder;
                    starredSettingsHolder.titleView.setText(pair.title);
                    starredSettingsHolder.subtitleView.setText(pair.subtitle);
                    FavouritesActivity.bindFavouriteIcon(starredSettingsHolder.activity, starredSettingsHolder.iconView, null, pair);

                    starredSettingsHolder.itemView.setOnClickListener(new ActionClickListener(starredSettingsHolder, 4, pair));

                    starredSettingsHolder.dragHandle.setOnTouchListener(new HandleTouchListener(1, starredSettingsHolder));
                } else {
                    FavouriteViewHolder starredSmallViewHolder = (FavouriteViewHolder) viewHolder;
                    starredSmallViewHolder.titleView.setText(pair.title);
                    starredSmallViewHolder.subtitleView.setText(pair.subtitle);
                    FavouritesActivity.bindFavouriteIcon(starredSmallViewHolder.activity, starredSmallViewHolder.iconView, null, pair);

                    starredSmallViewHolder.itemView.setOnClickListener(new FavouriteClickListener(starredSmallViewHolder, pair, 0));

                    starredSmallViewHolder.actionButton.setOnClickListener(new FavouriteClickListener(starredSmallViewHolder, pair, 1));
                }
                break;

            case 0:
                CustomCurrencyViewHolder miscViewHolder = (CustomCurrencyViewHolder) viewHolder;
                RateEntry rateEntry = ((ArrayList<RateEntry>) items).get(i);

                miscViewHolder.nameView.setText(rateEntry.code + " - " + rateEntry.name);
                // The rate is formatted through the host activity. For example, code EUR with rate
                // 0.92 reads "1 EUR = 0.92", after the name line "EUR - Euro".
                miscViewHolder.rateView.setText("1 " + rateEntry.code +
                        " = " + AppUtils3.formatDecimal((CustomCurrenciesActivity) host, rateEntry.rate) + "");

                miscViewHolder.itemView.setOnClickListener(new CustomCurrencyClickListener(this, rateEntry, 0));

                miscViewHolder.actionButton.setOnClickListener(new CustomCurrencyClickListener(this, rateEntry, 1));
                break;
            case 1:
                CustomUnitViewHolder miscViewHolder1 = (CustomUnitViewHolder) viewHolder;
                CustomUnit customUnit = ((ArrayList<CustomUnit>) items).get(i);

                miscViewHolder1.nameView.setText(customUnit.fromName + " " + customUnit.fromSymbol);
                miscViewHolder1.summaryView.setText("1 " + customUnit.fromSymbol + " = " + AppUtils3.formatDecimal((CustomUnitsActivity) host, customUnit.factor) + " " + customUnit.toSymbol);

                miscViewHolder1.itemView.setOnClickListener(new CustomUnitClickListener(this, customUnit, 0));

                miscViewHolder1.actionButton.setOnClickListener(new CustomUnitClickListener(this, customUnit, 1));
                break;

            case 4:
                ProToolViewHolder toolHolder = (ProToolViewHolder) viewHolder;
                ProTool tool = ((ProTool[]) items)[i];

                toolHolder.titleView.setText(tool.title);
                toolHolder.descriptionView.setText(tool.description);

                toolHolder.itemView.setOnClickListener(new ActionClickListener(this, 11, tool));
                break;

            case 5:
                RateAlertViewHolder alertHolder = (RateAlertViewHolder) viewHolder;
                RateAlert alert = ((ArrayList<RateAlert>) items).get(i);

                TextView topTextView = alertHolder.titleView;
                MaterialSwitch switchMaterial = alertHolder.enabledSwitch;

                topTextView.setText(alert.fromCode + "/" + alert.toCode);

                // The summary resource depends on the above flag. Its three format arguments go in
                // this order: source code, formatted target rate, target code.
                int conditionId = alert.above ? R.string.alert_summary_above : R.string.alert_summary_below;
                alertHolder.summaryView.setText(((RateAlertsActivity) host).getString(conditionId, alert.fromCode,
                        AppUtils3.formatDecimal((RateAlertsActivity) host, alert.targetRate), alert.toCode));

                // The listener is cleared before setChecked, so applying this row's state to a
                // recycled switch cannot fire a listener still attached for an earlier alert. The
                // new listener is set only afterwards.
                switchMaterial.setOnCheckedChangeListener(null);
                switchMaterial.setChecked(alert.enabled);

                switchMaterial.setOnCheckedChangeListener(new RateAlertToggleListener(this, alert));
                alertHolder.deleteButton.setOnClickListener(new ActionClickListener(this, 12, alert));
                break;
            default:
                TimeZoneViewHolder zoneViewHolder = (TimeZoneViewHolder) viewHolder;

                TimeZoneEntry selectionCallback = (TimeZoneEntry) ((ArrayList) items).get(i);
                // One timestamp feeds the offset label, the time and the date, so all three
                // describe the same instant even if the clock ticks during binding.
                long l = System.currentTimeMillis();

                zoneViewHolder.nameView.setText(selectionCallback.name);
                zoneViewHolder.offsetView.setText(zoneViewHolder.itemView.getContext().getString(R.string.zone_region_offset, selectionCallback.region, selectionCallback.offsetLabel(l)));
                // The pattern HH:mm gives a 24-hour clock. Setting the zone on the formatter makes
                // it show the zone's local time, not the device's.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeFormat.setTimeZone(TimeZone.getTimeZone(selectionCallback.zoneId));
                zoneViewHolder.timeView.setText(timeFormat.format(new Date(l)));
                DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone(selectionCallback.zoneId));
                zoneViewHolder.dateView.setText(dateFormat.format(new Date(l)));

                View view = zoneViewHolder.itemView;
                // Rows are clickable only when a host was given; a null host leaves them inert. A
                // non-null host must be a ZoneSelectionListener, or the cast fails.
                view.setOnClickListener((ZoneSelectionListener) host != null ? new ActionClickListener(this, 16, selectionCallback) : null);
                view.setClickable((ZoneSelectionListener) host != null);
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        switch (mode) {
            case 3:
                v = LayoutUtils.inflate(viewGroup, R.layout.item_history, viewGroup, false);
                return new HistoryViewHolder(v);
            case 2:
                FavouritesActivity activity = (FavouritesActivity) host;
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                // i is the value from getItemViewType: 0 gives the detailed layout, 2 the custom
                // layout, and anything else the compact one. Passing false for attachToRoot leaves
                // it to the RecyclerView to attach the row.
                if (i == 0) {
                    return new DetailedFavouriteViewHolder(activity, inflater.inflate(R.layout.item_favourite_detailed, viewGroup, false));
                } else if (i == 2){
                    return new CustomFavouriteViewHolder(activity, inflater.inflate(R.layout.item_favourite_custom, viewGroup, false));
                } else {
                    return new FavouriteViewHolder(activity, inflater.inflate(R.layout.item_favourite, viewGroup, false));
                }
            case 0:
                v = LayoutUtils.inflate(viewGroup, R.layout.item_custom_currency, viewGroup, false);
                return new CustomCurrencyViewHolder(v);
            case 1:
                v = LayoutUtils.inflate(viewGroup, R.layout.item_custom_unit_row, viewGroup, false);
                return new CustomUnitViewHolder(v);

            case 4:
                v = LayoutUtils.inflate(viewGroup, R.layout.item_pro_tool, viewGroup, false);
                return new ProToolViewHolder(v);
            case 5:
                v = LayoutUtils.inflate(viewGroup, R.layout.item_rate_alert, viewGroup, false);
                return new RateAlertViewHolder(v);
            default:
                v = LayoutUtils.inflate(viewGroup, R.layout.item_zone_row, viewGroup, false);
                return new TimeZoneViewHolder(v);
        }
    }

    /**
     * Meant for time-zone mode only. It casts items to an ArrayList of zones, clears it and
     * refills it, so in mode 4 the cast fails, and in the other modes zones would replace that
     * screen's items.
     */
    public void filter(String query) {
        ArrayList matchingZones = (ArrayList) items;
        matchingZones.clear();
        List source;
        // A null or blank query restores the full zone list.
        if (query != null) {
            if (!query.trim().isEmpty()) {
                // The query is trimmed and lower-cased with Locale.ROOT, and each field is
                // lower-cased the same way, so matching does not depend on the device language's
                // case rules. For example, " Tok " becomes "tok" and matches any zone whose name,
                // region or zoneId contains it.
                final String normalizedQuery = query.trim().toLowerCase(Locale.ROOT);
                final ArrayList list = new ArrayList();
                for (final TimeZoneEntry zone : AdsUtil.getTimeZones()) {
                    String zoneName = zone.name;
                    Locale locale = Locale.ROOT;
                    if (!zoneName.toLowerCase(locale).contains(normalizedQuery) && !zone.region.toLowerCase(locale).contains(normalizedQuery) && !zone.zoneId.toLowerCase(locale).contains(normalizedQuery)) {
                        continue;
                    }
                    list.add(zone);
                }
                source = list;
            } else {
                source = AdsUtil.getTimeZones();
            }
        } else {
            source = AdsUtil.getTimeZones();
        }
        // notifyDataSetChanged redraws every row, since the list may have shrunk, grown or changed
        // throughout.
        matchingZones.addAll(source);
        this.notifyDataSetChanged();
    }
}
