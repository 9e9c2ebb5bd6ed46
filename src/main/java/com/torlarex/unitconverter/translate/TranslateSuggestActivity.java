/*
 * Collects an English word, a suggested translation and a language picked from a spinner, then
 * sends them as an email through a chooser. onCreate inflates the layout, tints the status bar,
 * binds views through bindViews and sets up the toolbar. It then fills the spinner from languages,
 * attaches LanguageSelectListener to the spinner and attaches this activity to the submit button.
 * onClick rereads both text fields at the moment of submitting, so the values read during onCreate
 * are replaced every time. Any setup failure logs the error and closes the screen.
 */
package com.torlarex.unitconverter.translate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ContextHost;

import unnamed.NumberInputParser;

import androidx.core.content.ContextCompat;

import unnamed.LanguageSelectListener;

public class TranslateSuggestActivity extends ContextHost implements View.OnClickListener {

    public Toolbar toolbar;
    public Button submitButton;
    public TextInputEditText englishInput, translationInput;
    public String selectedLanguage, translatedWord;

    public TextView countryName;
    public Spinner countrySpinner;
    public ArrayAdapter countryAdapter;

    /**
     * These are the spinner entries in display order; position 0 is selected on start, and its
     * value matches languageName's initial value.
     */
    public final String[] languages = {
            "Spanish", "German", "French", "Italian", "Dutch",
            "Russia", "Danish", "Netherlands", "Switzerland",
            "Czech", "Greek", "Norwegian", "Swedish", "Swahili",
            "Portugal", "Hungary", "Filipino", "African", "Arabic",
            "Indonesia", "Bulgaria", "Croatia", "Catalan", "Estonia",
            "Vietnam", "Serbia", "Slovak", "Slovenia", "Finnish",
            "Chinese", "Japanese ", "Turkish", "Malay", "Lithuania",
            "Polish", "Persian", "Thai", "Hebrew ", "Latvian",
            "Romania", "Ukraine", "Zulu", "Korean"};
    /**
     * Used as the subject suffix on submit; while it holds its initial value the subject reads
     * "Improve translation - Spanish".
     */
    public String languageName = "Spanish";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_translation_suggestion);

            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // bindViews must run first, because the reads below and the listener setup dereference
            // the views it assigns.
            bindViews();

            selectedLanguage = NumberInputParser.getText(englishInput);
            translatedWord = NumberInputParser.getText(translationInput);

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                // The screen stays usable without the toolbar setup.
            }

            // R.layout.textviewspinner draws the closed spinner, while the platform
            // simple_spinner_dropdown_item layout draws each row of the open list.
            countryAdapter = new ArrayAdapter<>(this, R.layout.textviewspinner, languages);

            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(countryAdapter);
            countrySpinner.setSelection(0);

            countrySpinner.setOnItemSelectedListener(new LanguageSelectListener(this));
            // Only the submit button is wired to onClick, which is why onClick does not check the
            // view id.
            submitButton.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden only when getCurrentFocus returns a view whose window token
            // can be used.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        selectedLanguage = NumberInputParser.getText(englishInput);
        translatedWord = NumberInputParser.getText(translationInput);

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Improve translation - " + languageName);
        // For example, "metre" and "metro" give the body "English word : metre \nTranslated Word :
        // metro ", with a line break after the first value.
        i.putExtra(Intent.EXTRA_TEXT, "English word : " + selectedLanguage + " \nTranslated Word : " + translatedWord + " ");
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, getResources().getString(R.string.email_action)));
    }

    /**
     * Looks up every view this screen uses and is called once from onCreate before any field is
     * read. A missing id leaves a field null, so the first use throws, and onCreate catches that
     * by closing the screen.
     */
    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        submitButton = (Button) findViewById(R.id.bt_submit);
        englishInput = (TextInputEditText) findViewById(R.id.et_english_word);
        translationInput = (TextInputEditText) findViewById(R.id.et_your_translate);

        countryName = (TextView) findViewById(R.id.tv_country_name);
        countrySpinner = (Spinner) findViewById(R.id.spinner_country);
    }

}
