/*
 * Lists the notes kept in the "uc_my_notes_prefs_file" SharedPreferences and refreshes that list
 * when another screen returns. onCreate binds the views and then calls loadNotes. loadNotes opens
 * both preference files and copies every stored entry into noteKeys, noteValues and notes. It then
 * either shows the empty label or hands over to setupRecyclerView. onActivityResult repeats
 * loadNotes so that added or edited notes appear. elitePrefs is assigned only inside loadNotes, so
 * its "is_dg_uc_elite" check, which decides between loadBannerAd and hiding the banner, must come
 * after the first load.
 */
package com.torlarex.unitconverter.tools.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ContextHost;

import unnamed.ToolClickHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import unnamed.AdBannerLoader;

import unnamed.NoteItem;
import unnamed.NotesAdapter;

import androidx.core.content.ContextCompat;

public class MyNotesActivity extends ContextHost {

    // Objects
    public Toolbar toolbar;
    public FloatingActionButton addButton;
    /**
     * Snapshot of notesPrefs.getAll() that each loadNotes replaces; keys are note ids and values
     * are the stored note strings.
     */
    public Map notesMap;

    public SharedPreferences notesPrefs;
    public SharedPreferences elitePrefs;

    public LinearLayout emptyLabelLayout;

    public RecyclerView notesRecycler;

    /**
     * Filled in the same loop as notes, so index i of noteKeys, noteValues and notes refers to one
     * entry.
     */
    public ArrayList noteKeys;
    public ArrayList noteValues;
    /** The stored notes as NoteItem, in the order of noteKeys. */
    public ArrayList notes = new ArrayList();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The add and update screens both return RESULT_OK with an empty Intent, which passes this
        // check. Leaving them by the up arrow leaves RESULT_CANCELED, so no reload happens.
        if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK && data != null) {
            try {
                // loadNotes shows the list itself when notes remain, and the empty label when the
                // last one was deleted.
                loadNotes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.form_tools_my_notes);

            // setStatusBarColor exists only from API 21. API 23 and up use status_bar_color_m,
            // APIs 21 and 22 get black, and older devices keep the theme color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = findViewById(R.id.toolbar);
            notesRecycler = findViewById(R.id.rec_notes);
            addButton = findViewById(R.id.fab_add_notes);
            emptyLabelLayout = findViewById(R.id.ll_notes_label);

            // Action bar failures are swallowed so the list still loads; a null from
            // getSupportActionBar() would only leave the toolbar unstyled.
            try {
                setSupportActionBar(toolbar);
                setTitle("");

                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception exception) {
            }

            // Must run before the elitePrefs check below, because loadNotes is what assigns
            // elitePrefs. On the first call notesMap is still null, so nothing is cleared.
            loadNotes();

            // The add button's action is delegated to ToolClickHandler with code 27 and this
            // activity.
            addButton.setOnClickListener(new ToolClickHandler(27, this));

            // A missing flag reads as false, so the banner loads unless "is_dg_uc_elite" was
            // stored as true.
            if (! elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
                bannerAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure during setup closes the screen instead of leaving it half built.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow hides the soft keyboard before closing, and the item is still passed to
        // super afterwards.
        if (id == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();

            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void loadNotes() {

        try {
            elitePrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            notesPrefs = getSharedPreferences("uc_my_notes_prefs_file", Context.MODE_PRIVATE);

            // Clear the previously loaded notes
            if (notesMap != null) {
                notesMap.clear();
            }

            // Entry order follows the map's iteration and is not sorted here.
            notesMap = notesPrefs.getAll();
            notes = new ArrayList();

            // On this path notes is emptied, while noteKeys and noteValues keep whatever an
            // earlier load left in them.
            if (notesMap.isEmpty()) {
                emptyLabelLayout.setVisibility(View.VISIBLE);
                notesRecycler.setVisibility(View.GONE);
                return;
            }

            noteKeys = new ArrayList();
            noteValues = new ArrayList();

            // The add and update screens store each value as trimmed title, "||", trimmed content,
            // under a key made from System.currentTimeMillis().
            for (Map.Entry<String, ?> key : (Set<Map.Entry>) notesMap.entrySet()) {
                noteKeys.add(key.getKey());
                noteValues.add(key.getValue().toString());
                notes.add(new NoteItem(key.getKey(), key.getValue().toString()));
            }

            setupRecyclerView();
        } catch (Exception e) {
            // A failure here closes the activity, including when loadNotes is called from
            // onActivityResult.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Method to load banner ad
     */
    public final void loadBannerAd() {
        try {
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);

            AdSize adSize;

            try {
                Display display = getWindowManager().getDefaultDisplay();

                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels;

                // Converts the width from pixels to dp, the unit the adaptive size call takes. For
                // example, 1080 px at density 2.625 gives 411.43, which the cast cuts to 411.
                int adaptiveAdWidth = (int) (adWidthPixels / density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adaptiveAdWidth);
            } catch (Exception exception) {
                // If measuring or sizing throws, the fixed SMART_BANNER size is used instead.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(this, bannerAdLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();

            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            // If loading fails, the banner container is hidden so no empty strip remains.
            bannerAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the empty label for the list and attaches a fresh NotesAdapter on every call, with a
     * top-to-bottom vertical layout.
     */
    public final void setupRecyclerView() {
        emptyLabelLayout.setVisibility(View.GONE);
        notesRecycler.setVisibility(View.VISIBLE);

        NotesAdapter notesAdapter = new NotesAdapter(this);
        notesRecycler.setAdapter(notesAdapter);
        notesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }
}
