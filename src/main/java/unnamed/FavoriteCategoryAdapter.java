/*
 * Shows a grid of categories taken from ListCallback's name and icon arrays. Picking one ends the
 * screen with RESULT_OK and the tile's position as the category number.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

/**
 * The older favourite form's category grid: one tile per category of ListCallback; a tap returns
 * the category's number (selected_fav_unit_category_code) to the form.
 */
public final class FavoriteCategoryAdapter extends RecyclerView.Adapter<FavoriteCategoryAdapter.Tile> {

    public final Activity activity;
    public final ListCallback host;

    public FavoriteCategoryAdapter(Activity activity, ListCallback host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        // The count comes from the name array, so the icon array must be at least as long.
        return ListCallback.categoryNameResIds.length;
    }

    @Override
    public Tile onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Tile(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favorite_unit_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Tile tile, int position) {
        tile.name.setText(ListCallback.categoryNameResIds[position]);
        tile.icon.setImageResource(ListCallback.categoryIconResIds[position]);
        // Each bind sets a new listener with that bind's position, so a reused tile returns its
        // current category.
        tile.itemView.setOnClickListener(v -> {
            // The caller reads the number from selected_fav_unit_category_code in the returned
            // intent.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selected_fav_unit_category_code", position));
            activity.finish();
        });
    }

    public static final class Tile extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Tile(View view) {
            super(view);
            // The views are looked up once per holder, not at each bind.
            icon = view.findViewById(R.id.iv_favorite_unit_category);
            name = view.findViewById(R.id.tv_favorite_unit_category);
        }
    }
}
