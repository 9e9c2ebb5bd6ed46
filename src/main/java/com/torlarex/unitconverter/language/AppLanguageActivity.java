/*
 * Shows the app's current language and offers two buttons, each with its own
 * LanguageClickListener. onCreate binds the views, gives the chooser button index DEFAULT_INDEX
 * (0) and the English button index 1, sets up the toolbar and status bar, registers an
 * activity-result launcher whose results go to a LanguageResultCallback, and finally fills the
 * label through showCurrentLanguage. The three language arrays are aligned by index, so entry i of
 * each describes the same language. showCurrentLanguage reads the per-app locales from
 * AppCompatDelegate and looks their tag up in languageCodes.
 */
package com.torlarex.unitconverter.language;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import unnamed.LanguageResultCallback;

import unnamed.LanguageClickListener;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class AppLanguageActivity extends ContextHost {

    public final static int DEFAULT_INDEX = 0;

    public Toolbar toolbar;
    public Button switchToEnglishButton, chooseLanguageButton;
    public TextView currentLanguageText;
    public String selectedLanguage;
    /**
     * All three arrays hold 38 entries; adding or moving a language means editing every array at
     * the same position. Some names carry a trailing space, which then shows up in the label.
     */
    public final String[] languageNames = new String[]{"English ", "Arabic", "Bulgarian", "Czech", "Danish", "German", "Greek", "Spanish ", "Estonian", "Persian", "Finnish", "French ", "Hungarian", "Indonesian", "Italian", "Hebrew", "Japanese", "Korean", "Lithuanian", "Latvian", "Malay", "Norwegian", "Dutch", "Polish", "Portuguese ", "Romanian", "Russian", "Slovak", "Slovenian", "Serbian", "Swedish", "Thai", "Filipino", "Turkish", "Ukrainian", "Vietnamese", "Chinese (Simplified)", "Chinese (Traditional)"};
    public final String[] languageNativeNames = new String[]{"English", "\u062f\u0632\u064a\u0631\u064a\u0629", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "\u010de\u0161tina", "dansk", "Deutsch", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "espa\u00f1ol", "eesti keel", "\u0641\u0627\u0631\u0633\u06cc", "\u02c8suo\u032fmi", "fran\u00e7ais", "magyar", "Bahasa Indonesia", "italiano", "\u05e2\u05d1\u05e8\u05d9\u05ea", "\u65e5\u672c\u8a9e", "\ud55c\uad6d\uc5b4", "lietuvi\u0173", "latvie\u0161u", "Bahasa Melayu", "norsk", "Nederlands", "polski", "Portugu\u00eas", "rom\u00e2ne\u0219te", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "sloven\u010dina", "sloven\u0161\u010dina", "\u0441\u0440\u043f\u0441\u043a\u0438", "svenska", "\u0e41\u0e1a\u0e1a\u0e44\u0e17\u0e22", "Filipino", "T\u00fcrk\u00e7e", "\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Ti\u1ebfng Vi\u1ec7t", "\u4e2d\u56fd\u4eba", "\u4e2d\u570b\u4eba"};
    /**
     * Codes are compared, in their modern form, with the locale's language tag. "in" and "iw" are Java's legacy
     * codes for Indonesian and Hebrew.
     */
    public final String[] languageCodes = new String[]{"en", "ar", "bg", "cs", "da", "de", "el", "es", "et", "fa", "fi", "fr", "hu", "in", "it", "iw", "ja", "ko", "lt", "lv", "ms", "nb", "nl", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tl", "tr", "uk", "vi", "zh", "zh-TW"};

    /**
     * Stays null if onCreate throws before registration.
     */
    public ActivityResultLauncher launcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called outside the try, so a failure in the base setup is not swallowed by the catch
        // below.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.form_app_language);

            toolbar = findViewById(R.id.toolbar);

            chooseLanguageButton = findViewById(R.id.bt_choose_app_language);
            switchToEnglishButton = findViewById(R.id.bt_switch_to_english);
            currentLanguageText = findViewById(R.id.tv_current_app_language);

            // The shared listener type tells the two buttons apart by the index passed here.
            chooseLanguageButton.setOnClickListener(new LanguageClickListener(this, DEFAULT_INDEX));
            switchToEnglishButton.setOnClickListener(new LanguageClickListener(this, 1));

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            LanguageResultCallback callback = new LanguageResultCallback(this);
            // Registration happens in onCreate because a lifecycle-bound launcher must be
            // registered before the activity is started.
            launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);

            // Runs last, after currentLanguageText has been bound.
            showCurrentLanguage();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the label from the localized prefix, " : ", the first locale's display language, then
     * either the matching English and native names followed by the tag list, or only the tag list
     * when no code matches. For example, a single locale tagged fr matches index 11 and appends
     * that row's names and then fr.
     */
    public final void showCurrentLanguage() {
        int position = -1;
        StringBuilder sb = new StringBuilder();
        try {
            LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
            // An empty list, meaning no per-app locale is set, leads to the fallback text.
            if (appLocales != null && appLocales.size() >= 1) {
                sb.append(getResources().getString(R.string.current_app_language)).append(" : ");

                // The inner try keeps a failure while naming the locale from losing the rest of
                // the label.
                try {
                    sb.append(appLocales.get(0).getDisplayLanguage()).append(" \n ");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                for (int i = 0; i < languageCodes.length; i++) {
                    String s = languageCodes[i];
                    // Compares against the whole tag list, so with more than one locale set, for
                    // example "fr,de", no single code matches and position stays -1.
                    if (Locale.forLanguageTag(s).toLanguageTag().equals(appLocales.toLanguageTags())) {
                        position = i;

                        sb.append(languageNames[position]).append(" ( ").append(languageNativeNames[position]).append(" ) ");
                        sb.append("\n");
                        sb.append(appLocales.toLanguageTags());

                        break;
                    }
                }

                // Without a match the label ends with the raw tag list instead of the names.
                if (position == -1) {
                    sb.append(appLocales.toLanguageTags());
                }

                currentLanguageText.setText(sb.toString());
            } else {
                currentLanguageText.setText("Current Language Info Not Found");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            currentLanguageText.setText("Current Language Info Not Found");
        }
    }
}
