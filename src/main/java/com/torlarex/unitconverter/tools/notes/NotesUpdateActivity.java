/*
 * Edits or deletes one stored note in the "uc_my_notes_prefs_file" SharedPreferences, reusing the
 * add-note layout with an edit title in the toolbar. onCreate binds the views, then loadNoteData
 * opens both preference files and fills the fields. The values come from Intent extras or, when a
 * stored "note_id" is passed, from the stored entry itself. Saving writes the edited text under a
 * new timestamp key, removes the old noteKey in the same edit, returns RESULT_OK and closes.
 * Delete opens a confirmation dialog whose two buttons are handled by NoteDeleteListener.
 */
package com.torlarex.unitconverter.tools.notes;

import unnamed.DialogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.NoteDeleteListener;
import unnamed.NoteItem;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

public class NotesUpdateActivity extends ContextHost {

    // Objects
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextInputEditText titleEditText;
    public TextInputEditText contentEditText;
    public TextInputLayout titleLayout;
    public TextInputLayout contentLayout;

    public SharedPreferences elitePrefs;
    public SharedPreferences notesPrefs;

    /**
     * Key of the note being edited; set by loadNoteData and removed from the store when the note
     * is saved.
     */
    public String noteKey;
    /**
     * Body shown in the content field, taken from the "notes_content" extra or from the stored
     * note.
     */
    public String noteContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Same layout as the add screen; loadNoteData sets the toolbar title to mark this as
            // an edit.
            setContentView(R.layout.form_tools_notes_add);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // initViews must come before loadNoteData, which writes into the text fields.
            // loadNoteData must come before the flag check below, since it assigns elitePrefs.
            initViews();

            loadNoteData();

            try {
                setSupportActionBar(toolbar);
                setTitle("");

                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception exception) {
            }

            // Set the input layouts' color field through reflection
            try {
                // Looks up a declared field with exactly this name. If it is absent or rejects the
                // Integer, the error is printed and the layouts keep their theme colors.
                Field field = TextInputLayout.class.getDeclaredField("j3");
                field.setAccessible(true);
                field.set(contentLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
                field.set(titleLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (! elitePrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
                bannerAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_notes_edit; its item selections reach onOptionsItemSelected below.
        getMenuInflater().inflate(R.menu.menu_notes_edit, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closing by the up arrow sets no result, so the list does not reload and the stored note
        // is unchanged.
        if (id == android.R.id.home) {
            hideKeyboard();
            finish();
        }

        if(id == R.id.action_save) {
            try{

                // Only the title must be non-empty; the body may be blank.
                if(! NumberInputParser.isEmpty(titleEditText)) {
                    SharedPreferences.Editor editor = notesPrefs.edit();
                    // The edited note gets a fresh key from the current time instead of keeping
                    // noteKey, so saving an edit gives the note a new id.
                    editor.putString(System.currentTimeMillis() + "",
                            titleEditText.getText().toString().trim() + "||" + contentEditText.getText().toString().trim());

                    // Removing noteKey in the same editor lets one apply() add the new entry and
                    // drop the old one, leaving a single copy of the note.
                    editor.remove(noteKey);
                    editor.apply();

                    // The keyboard is hidden only on a successful save, right before the screen
                    // closes.
                    hideKeyboard();

                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    // An empty title shows the validation dialog, stores nothing and keeps the
                    // screen open.
                    DialogUtil.showDialog(this,
                            getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_notes_hint), getResources().getString(R.string.common_go_back_text));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the add screen, a failed save here closes the activity.
                finish();
            }
        }

        // Delete only asks for confirmation here; the two NoteDeleteListener instances handle the
        // proceed and go-back choices.
        if(id == R.id.action_delete) {

            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);

            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text),
                    new NoteDeleteListener(this, 0));

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text),
                    new NoteDeleteListener(this, 1));

            // The view is inflated with no parent, so the root's layout_ attributes are not
            // applied. The view becomes the dialog's custom content.
            View deleteConfirmView = ((LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_delete_confirm, null);
            alertDialogBuilder.setView(deleteConfirmView);
            alertDialogBuilder.create();

            // show() builds the dialog from the builder and displays it.
            alertDialogBuilder.show();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        titleEditText = findViewById(R.id.met_title);
        contentEditText = findViewById(R.id.met_content);
        titleLayout = findViewById(R.id.tip_title);
        contentLayout = findViewById(R.id.tip_content);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
    }

    /**
     * Uses the focused view's window token to hide the soft keyboard; when nothing has focus, the
     * call is skipped.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();

        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void loadNoteData() {
        try {
            elitePrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            notesPrefs = getSharedPreferences("uc_my_notes_prefs_file", Context.MODE_PRIVATE);

            // Extras give the starting values. A missing extra leaves null, and setText(null)
            // shows an empty field.
            noteKey = getIntent().getStringExtra("notes_key");
            noteContent = getIntent().getStringExtra("notes_content");

            String title = getIntent().getStringExtra("notes_title");
            // A note opened by its id ("note_id", its key) is read from the store.
            String noteId = getIntent().getStringExtra("note_id");
            // The stored entry overrides all three extras only when the id is actually present; an
            // unknown id falls back to the extras.
            if (noteId != null && notesPrefs.contains(noteId)) {
                // NoteItem splits the raw stored string into id, title and body. The "" default is
                // not reached because contains() was checked first.
                NoteItem note = new NoteItem(noteId, notesPrefs.getString(noteId, ""));
                noteKey = note.id;
                title = note.title;
                noteContent = note.body;
            }

            titleEditText.setText(title);
            contentEditText.setText(noteContent);

            // Marks the shared layout as the edit screen.
            toolbarTitle.setText(getResources().getString(R.string.edit_notes_text));
        } catch (Exception e) {
            e.printStackTrace();
            // Any load failure closes the screen before a save can run.
            finish();
        }
    }

    /**
     * Method to load banner ad
     */
    public final void loadBannerAd() {
        try {
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            // The banner loader receives the application context; sizing below still uses the
            // activity.
            Context context = getApplicationContext();

            AdSize adSize;

            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();

                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels;

                // Width in dp is pixels divided by density; for example, 1440 px at density 3.5
                // gives 411.43, cut to 411.
                int adaptiveAdWidth = (int) (adWidthPixels / density);

                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adaptiveAdWidth);
            } catch (Exception exception) {
                // The fixed SMART_BANNER size is used if measuring or adaptive sizing throws.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(context, bannerAdLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();

            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            // A failed banner load hides its container so the form keeps the space.
            bannerAdLayout.setVisibility(View.GONE);
        }
    }
}
