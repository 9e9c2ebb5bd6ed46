/*
 * Supplies the rows of a collection widget from a list of saved conversion pairs. onDataSetChanged
 * reloads the list from storage, and getCount and getViewAt read that same list, so the rows
 * reflect the last reload. Each row shows a title and an optional subtitle, and carries a fill-in
 * intent with the pair's type, group, unit indexes and codes, which the framework merges into the
 * widget's click template intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;

public final class FavouriteWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    /**
     * Starts empty and is replaced only by onDataSetChanged, so no rows appear before the first
     * reload.
     */
    public ArrayList favourites = new ArrayList();

    public FavouriteWidgetFactory(Context context) {
        this.context = context;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        return this.favourites.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final RemoteViews getViewAt(int i) {
        // A position outside the current list yields null instead of throwing.
        if (i < 0 || i >= this.favourites.size()) {
            return null;
        }
        ConversionPair conversionPair = (ConversionPair) this.favourites.get(i);
        Context context = this.context;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_favourite_row);
        String str = conversionPair.title;
        String sub = "";
        remoteViews.setTextViewText(R.id.tv_row_title, str != null ? str : "");
        String str2 = conversionPair.subtitle;
        if (str2 != null) {
            sub = str2;
        }
        remoteViews.setTextViewText(R.id.tv_row_sub, sub);
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty or null subtitle collapses its view.
        remoteViews.setViewVisibility(R.id.tv_row_sub, sub.isEmpty() ? 8 : 0);
        Intent intent = new Intent();
        intent.putExtra("fav_type", conversionPair.type);
        intent.putExtra("fav_cat", conversionPair.groupIdx);
        intent.putExtra("fav_from_idx", conversionPair.fromIdx);
        intent.putExtra("fav_to_idx", conversionPair.toIdx);
        intent.putExtra("fav_title", conversionPair.title);
        intent.putExtra("fav_from_code", conversionPair.fromCode);
        intent.putExtra("fav_to_code", conversionPair.toCode);
        remoteViews.setOnClickFillInIntent(R.id.row_fav_root, intent);
        return remoteViews;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the framework show its default loading view.
        return null;
    }

    @Override
    public final void onDataSetChanged() {
        this.favourites = NumberWords.loadFavourites(this.context);
    }

    @Override
    public final void onDestroy() {
    }
}
