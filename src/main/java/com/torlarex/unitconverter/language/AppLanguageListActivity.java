/*
 * Hosts a vertical list of the supported languages and keeps three index-aligned arrays of English
 * names, native names and codes. onCreate inflates the layout, binds the toolbar and RecyclerView,
 * and attaches a LanguageListAdapter created from this activity with a vertical linear layout
 * manager. It then makes the toolbar the action bar and sets the status bar color. The adapter and
 * toolbar steps each have their own try, so a failure in one does not skip the other, and no
 * failure closes the activity.
 */
package com.torlarex.unitconverter.language;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import unnamed.LanguageListAdapter;

import androidx.core.content.ContextCompat;

public class AppLanguageListActivity extends ContextHost {

    public Toolbar toolbar;
    public RecyclerView recyclerView;

    /**
     * Each array holds 38 entries and entry i of each describes the same language, so adding or
     * moving a language means changing all three at the same position.
     */
    public final String[] languageNames = new String[]{"English ", "Arabic", "Bulgarian", "Czech", "Danish", "German", "Greek", "Spanish ", "Estonian", "Persian", "Finnish", "French ", "Hungarian", "Indonesian", "Italian", "Hebrew", "Japanese", "Korean", "Lithuanian", "Latvian", "Malay", "Norwegian", "Dutch", "Polish", "Portuguese ", "Romanian", "Russian", "Slovak", "Slovenian", "Serbian", "Swedish", "Thai", "Filipino", "Turkish", "Ukrainian", "Vietnamese", "Chinese (Simplified)", "Chinese (Traditional)"};
    public final String[] languageNativeNames = new String[]{"English", "\u062f\u0632\u064a\u0631\u064a\u0629", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "\u010de\u0161tina", "dansk", "Deutsch", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "espa\u00f1ol", "eesti keel", "\u0641\u0627\u0631\u0633\u06cc", "\u02c8suo\u032fmi", "fran\u00e7ais", "magyar", "Bahasa Indonesia", "italiano", "\u05e2\u05d1\u05e8\u05d9\u05ea", "\u65e5\u672c\u8a9e", "\ud55c\uad6d\uc5b4", "lietuvi\u0173", "latvie\u0161u", "Bahasa Melayu", "norsk", "Nederlands", "polski", "Portugu\u00eas", "rom\u00e2ne\u0219te", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "sloven\u010dina", "sloven\u0161\u010dina", "\u0441\u0440\u043f\u0441\u043a\u0438", "svenska", "\u0e41\u0e1a\u0e1a\u0e44\u0e17\u0e22", "Filipino", "T\u00fcrk\u00e7e", "\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Ti\u1ebfng Vi\u1ec7t", "\u4e2d\u56fd\u4eba", "\u4e2d\u570b\u4eba"};
    public final String[] languageCodes = new String[]{"en", "ar", "bg", "cs", "da", "de", "el", "es", "et", "fa", "fi", "fr", "hu", "in", "it", "iw", "ja", "ko", "lt", "lv", "ms", "nb", "nl", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tl", "tr", "uk", "vi", "zh", "zh-TW"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called outside the try, so a failure in the base setup propagates instead of being
        // swallowed.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.form_app_language_list);

            toolbar = findViewById(R.id.toolbar);
            recyclerView = findViewById(R.id.rec_lang_list);

            // The adapter is attached before the toolbar setup; if creating it throws, the list
            // stays empty and setup continues.
            try {
                LanguageListAdapter adapter = new LanguageListAdapter(AppLanguageListActivity.this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(AppLanguageListActivity.this,
                        RecyclerView.VERTICAL, false));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Toolbar failures are printed and ignored so the status bar color is still applied.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // API 23 and up use status_bar_color_m and API 21–22 use black; older versions keep
            // the theme color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the list, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
