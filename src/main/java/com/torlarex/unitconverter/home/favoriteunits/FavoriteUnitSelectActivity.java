/*
 * Lets the user tick which unit categories are favorites and saves that choice in
 * SharedPreferences. onCreate finds the views, then initVariables loads the saved positions into
 * favoritePositions and attaches a RecyclerView adapter whose row checkboxes read and edit that
 * same list. Changes are persisted only when the accept action is chosen: the list is written as a
 * joined string, or the preferences file is cleared when nothing is ticked, and RESULT_OK is
 * returned. The up arrow closes the screen without saving.
 */
package com.torlarex.unitconverter.home.favoriteunits;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import unnamed.ListCallback;

import java.util.ArrayList;

/**
 * Form for selecting units to be set as favorites.
 */
public class FavoriteUnitSelectActivity extends AppCompatActivity implements ListCallback {
    Toolbar toolBar;
    RecyclerView recFavoriteUnits;
    /**
     * Row positions currently ticked; the checkbox listener prevents duplicates, and the order of
     * entries is the order in which they are saved.
     */
    ArrayList<Integer> favoritePositions;
    SharedPreferences sharedPreferences;
    /**
     * Number of off-screen rows the RecyclerView keeps without rebinding; set in initVariables.
     */
    int viewCacheSize = 0;
    UnitAdapter adapter;

    /**
     * Needs recFavoriteUnits, so it must run after findAllViewsById.
     */
    private void initVariables() {
        // With 20 categories this gives 30, more than the number of rows.
        viewCacheSize = categoryNameResIds.length + 10;
        favoritePositions = new ArrayList<>();
        sharedPreferences = getSharedPreferences("SavedFavoritesListFile2084",
                MODE_PRIVATE);
        // Loading happens before the adapter is attached, so the first bind already sees the saved
        // ticks.
        loadSavedFavorites();
        adapter = new UnitAdapter(this);
        recFavoriteUnits.setAdapter(adapter);
        recFavoriteUnits.setLayoutManager(new LinearLayoutManager(this));
        recFavoriteUnits.setItemViewCacheSize(viewCacheSize);
    }

    private void findAllViewsById() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        recFavoriteUnits = (RecyclerView) findViewById(R.id.rec_favorite_units_select);
    }

    private void setUpToolBar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
        toolBar.setTitle(getResources().getString(
                R.string.favorite_text));
    }

    // Favorites are stored as unit positions joined by '|'
    private void loadSavedFavorites() {
        // The key is absent on first use or after an accept with nothing ticked (which clears the
        // file), and the list then stays empty.
        if (sharedPreferences.contains("saved_favorites_list")) {
            // String.split takes a regex, so the pipe is escaped; "3|0|7" yields "3", "0" and "7".
            String array[] = sharedPreferences.getString("saved_favorites_list", "").split("\\|");
            for (int i = 0; i < array.length; i++) {
                // A non-numeric piece would throw NumberFormatException and stop onCreate.
                favoritePositions.add(Integer.parseInt(array[i]));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_favorite_unit_select);
        findAllViewsById();
        // The toolbar is set up last; initVariables depends only on the RecyclerView.
        initVariables();
        setUpToolBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        // Returning true makes the accept item visible in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closes without saving; the accept check below does not match this id.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_accept) {
            // Positions [3, 0, 7] are joined as "3|0|7", with the delimiter added only between
            // entries, so the string matches what loadSavedFavorites splits.
            if (favoritePositions.size() > 0) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String list = "";
                for (int i = 0; i < favoritePositions.size(); i++) {
                    if (i == favoritePositions.size() - 1) {
                        list += String.valueOf(favoritePositions.get(i));
                    } else {
                        list += String.valueOf(favoritePositions.get(i)) + "|";
                    }
                }
                editor.putString("saved_favorites_list", list);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // clear() removes every key in this preferences file, not just the saved list, so
                // the next load finds no favorites.
                editor.clear();
                editor.apply();
            }
            // RESULT_OK tells the caller that the saved favorites may have changed.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it reads favoritePositions and the activity's resources directly.
     */
    public class UnitAdapter extends RecyclerView.Adapter {
        Context context;
        private LayoutInflater inflater;

        public UnitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // There is one row per entry in categoryNameResIds. UNIT_ICONS and categoryColors are
            // indexed by the same position, so they must be at least as long.
            return categoryNameResIds.length;
        }

        public UnitViewHolder inflateRow(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed only for layout parameters.
            View unitRow = inflater.inflate(R.layout.row_favorite_units_select, parent,
                    false);
            UnitViewHolder holder = new UnitViewHolder(unitRow);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UnitViewHolder unitHolder = (UnitViewHolder) holder;
            bindRow(unitHolder, position);
        }

        public void bindRow(final UnitViewHolder holder, final int position) {
            // The position is kept in the tag so the checkbox listener reads the holder's current
            // row even when the holder is reused for another position.
            holder.checkBox.setTag(position);
            // When no favorites are selected, the checkbox keeps whatever state it already had.
            if (favoritePositions.size() > 0) {
                // The cast to Integer makes indexOf compare values.
                if (favoritePositions.indexOf((Integer) (holder.checkBox.getTag())) != -1) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            holder.nameView.setText(getResources().getString(
                    categoryNameResIds[position]));
            holder.iconButton.setImageResource(UNIT_ICONS[position]);

            // The two-argument getColorStateList with a theme exists only from API 23; earlier
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                holder.iconButton.setBackgroundTintList(getResources()
                        .getColorStateList(categoryColors[position],
                                getTheme()));
            } else {
                holder.iconButton.setBackgroundTintList(getResources()
                        .getColorStateList(categoryColors[position]));
            }

            // A new listener replaces the one set at the previous bind. The setChecked calls above
            // run before this line, so they go to the old listener, which reads the updated tag.
            holder.checkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                // The contains check keeps each position in the list only once.
                                if (!favoritePositions.contains(((int) holder.checkBox.getTag()))) {
                                    favoritePositions.add(((int) holder.checkBox.getTag()));
                                }
                            } else {
                                if (favoritePositions.contains(((int) holder.checkBox.getTag()))) {
                                    // Removal goes through indexOf because passing the int
                                    // directly would call remove(int index); with [5, 2],
                                    // unchecking 2 removes index 1 instead of trying index 2.
                                    favoritePositions.remove(favoritePositions.indexOf(((int) holder.checkBox.getTag())));
                                }
                            }
                        }
                    });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateRow(parent, viewType);
        }

        /**
         * Holds the name, checkbox and coloured icon views of one row, looked up once per inflated
         * row.
         */
        class UnitViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            CheckBox checkBox;
            FloatingActionButton iconButton;

            public UnitViewHolder(View row) {
                super(row);
                nameView = (TextView) row
                        .findViewById(R.id.tv_favorite_unit_name_select);
                checkBox = (CheckBox) row
                        .findViewById(R.id.cb_favorite_unit_select);
                iconButton = (FloatingActionButton) row
                        .findViewById(R.id.fab_favorite_unit_select);
            }
        }
    }
}
