/*
 * Shows a screen with two tappable rows: one opens an email chooser to volunteer as a translator,
 * and the other opens TranslateSuggestActivity. onCreate inflates the layout, tints the status
 * bar, routes both rows to this activity's onClick and sets up the toolbar with a back arrow. A
 * failure anywhere in setup outside the toolbar block logs the error and ends the activity. The
 * toolbar's home button hides any open keyboard and closes the screen.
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import androidx.core.content.ContextCompat;

public class HelpToTranslateActivity extends ContextHost implements View.OnClickListener {

    public Toolbar toolbar;
    public RelativeLayout translateLayout, suggestLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_help_to_translate);

            // setStatusBarColor exists only from API 21, so older devices skip tinting; API 23 and
            // up get status_bar_color_m, while API 21 and 22 get plain black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            translateLayout = (RelativeLayout) findViewById(R.id.rl_translate);
            suggestLayout = (RelativeLayout) findViewById(R.id.rl_suggest);

            // Both rows share this activity as listener, and onClick tells them apart by view id,
            // so each id bound here must match a branch there.
            translateLayout.setOnClickListener(this);
            suggestLayout.setOnClickListener(this);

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
        } catch (Exception e) {
            // A setup failure, such as a missing view making setOnClickListener throw, is logged
            // and the screen closes instead of staying half-built.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only
            // when a focused view exists to supply a window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }

        // Home still falls through to the superclass, whose return value is passed back for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_translate) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Willing to help in Translation of Unit Converter App");
            // The message/rfc822 type plus a chooser lets the user pick a mail app; only the
            // recipient and subject are filled, and the body is left to the user.
            i.setType("message/rfc822");
            startActivity(Intent.createChooser(i, getResources().getString(R.string.email_action)));
        } else if (view.getId() == R.id.rl_suggest) {
            startActivity(new Intent(this, TranslateSuggestActivity.class));
        }
    }


}
