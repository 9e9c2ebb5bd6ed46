/*
 * Hosts one tool-category fragment under a toolbar, picked from the launching intent. onCreate
 * reads a title resource id and a category number from the intent extras, sets up the toolbar,
 * then calls showToolFragment, which may overwrite the title and puts the chosen fragment into the
 * container. Both the back key and the toolbar home button close the activity with RESULT_OK (-1)
 * and an empty result intent. Any exception during creation is logged and the activity finishes.
 */
package com.torlarex.unitconverter.tools;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torlarex.unitconverter.R;

import unnamed.ToolCategoryFragment;

public class ToolsContainerActivity
        extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * The toolbar and title view stay null until onCreate looks them up; showToolFragment writes
     * to titleView, so it can only run after that.
     */
    public TextView titleView;
    public String titleText = "";
    /**
     * The 0 here is always replaced in onCreate, where a missing "tools_category" extra gives 16.
     */
    public int toolsCategory = 0;

    /**
     * Sends RESULT_OK before finishing, so the caller sees the same result as when the toolbar
     * home button is used.
     */
    @Override
    public final void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(-1, returnIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.form_fragment_container);
            // setStatusBarColor exists only from API 21, so older devices keep the theme colour;
            // API 23 and up get status_bar_color_m and API 21–22 get black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.titleView = (TextView) findViewById(R.id.tv_toolbar_title);
            // The extra holds a string resource id, not text; without it the tools_text resource
            // is used. An id that matches no string throws, and the outer catch then finishes the
            // activity.
            this.titleText = getResources().getString(getIntent().getIntExtra("tool_bar_title", R.string.tools_text));
            // The default of 16 selects the default tool list.
            this.toolsCategory = getIntent().getIntExtra("tools_category", 16);
            this.titleView.setText(this.titleText);
            try {
                // Toolbar setup failures are only logged, so the tool fragment is still shown; the
                // empty title leaves titleView as the only visible heading.
                setSupportActionBar(this.toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on every creation, including recreation after a configuration change.
            showToolFragment();
        } catch (Exception e2) {
            e2.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Hides the soft keyboard from whichever view has focus before closing; with no
            // focused view there is nothing to hide.
            InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
            View currentFocusView = getCurrentFocus();
            if (currentFocusView != null) {
                inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
            }
            setResult(-1, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Picks the fragment for the requested tool category and shows it in the container
    public final void showToolFragment() {
        Fragment fragment;
        // Categories 0, 3 and 4 keep the title from the intent; every other listed category resets
        // it to tools_text. For example, tools_category 12 shows tools_text whatever
        // tool_bar_title held, and passes 12 to ToolCategoryFragment.of.
        switch (this.toolsCategory) {
            case 0:
                fragment = ToolCategoryFragment.of(0);
                break;
            case 3:
                fragment = ToolCategoryFragment.of(3);
                break;
            case 4:
                fragment = ToolCategoryFragment.of(4);
                break;
            case 12:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(12);
                break;
            case 14:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(14);
                break;
            case 15:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(15);
                break;
            case 16:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(16);
                break;
            case 18:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(18);
                break;
            case 20:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(20);
                break;
            case 23:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(23);
                break;
            case 32:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(32);
                break;
            case 34:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(34);
                break;
            case 35:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(35);
                break;
            case 37:
                this.titleView.setText(getResources().getString(R.string.tools_text));
                fragment = ToolCategoryFragment.of(37);
                break;
            // Any number not listed leaves fragment null, so no transaction runs and the container
            // stays empty under the toolbar.
            default:
                fragment = null;
                break;
        }
        if (fragment != null) {
            FragmentManager fragManager = getSupportFragmentManager();
            // replace swaps out any fragment already in frame_fragment_container, including one
            // restored after recreation, rather than stacking on top of it; the transaction is not
            // added to the back stack.
            fragManager.beginTransaction().replace(R.id.frame_fragment_container, fragment).commit();
        }
    }
}
