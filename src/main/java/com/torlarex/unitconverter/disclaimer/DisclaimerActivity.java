/*
 * Shows a privacy policy link and a contact button under a toolbar with back navigation. onCreate
 * inflates the layout, colours the status bar and binds the three views. It then calls
 * setupToolbar and setupContent; any exception along the way ends the activity. setupContent makes
 * the link tappable, and the home button hides the keyboard and closes the screen.
 */
package com.torlarex.unitconverter.disclaimer;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import unnamed.ContactClickListener;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.HtmlUtil;

import androidx.core.content.ContextCompat;

/**
 * Shows privacy policy.
 */

public class DisclaimerActivity extends AppCompatActivity {

    /**
     * Passed as the flags argument to hideSoftInputFromWindow, where 0 requests no extra flags.
     */
    public static final int DEFAULT_INT = 0;
    public Toolbar toolbar;
    public TextView privacyPolicyText;
    public Button contactButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_faq_disclaimer);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            privacyPolicyText = (TextView) findViewById(R.id.tv_privacy_policy);
            contactButton = (Button) findViewById(R.id.bt_disclaimer_contact);
            // Both setup methods rely on the views bound just above.
            setupToolbar();
            setupContent();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The keyboard is hidden only when some view holds focus, because its window token is
        // required.
        if (id == android.R.id.home) {
            // Hide input method.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null)
                inputManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        DEFAULT_INT
                );
            finish();
        }
        // The superclass still receives every item, even after finish has been called for home.
        return super.onOptionsItemSelected(item);
    }

    public final void setupContent() {
        final String privacyPolicyUrl = "https://apps.example/policy.html";
        // API 24 and later go through HtmlUtil.privacyPolicyLink. Older versions parse an anchor
        // tag built around the same URL, labelled " Privacy Policy", with the one-argument
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            privacyPolicyText.setText(HtmlUtil.privacyPolicyLink(privacyPolicyUrl));
        } else {
            privacyPolicyText.setText(Html.fromHtml("<a href=" + privacyPolicyUrl + "> Privacy Policy"));
        }
        // Links in a TextView only respond to taps when LinkMovementMethod is set.
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Set contact button OnClickListener.
        contactButton.setOnClickListener(new ContactClickListener(this));
    }

    public final void setupToolbar() {
        try {
            // Designate toolbar buttons
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        } catch (Exception e) {
            // If toolbar setup throws, this falls back to setting disclaimer_text as the action
            // bar title, and if that also throws, the error is only logged so the screen stays
            // open.
            try {
                getSupportActionBar().setTitle(getResources().getString(R.string.disclaimer_text));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
