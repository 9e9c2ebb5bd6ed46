/*
 * Shows the list of text tools. onCreate inflates the layout, attaches a TextToolsAdapter built
 * with this activity to a vertical RecyclerView and sets up the toolbar with a back arrow. The
 * three public arrays hold each tool's description, icon and title in the same order, so one index
 * names one tool across all three. The home arrow hides the keyboard and closes the screen with no
 * confirmation.
 */
package com.torlarex.unitconverter.tools.text;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import unnamed.TextToolsAdapter;

import androidx.core.content.ContextCompat;

public class TextToolsListActivity extends ContextHost {

    /* -------------------Class objects Declaration------------------- */

    public final String[] toolDescriptions = new String[]{"Convert your word to text Upper case, text Lower " +
            "case, Title case and more",
            "Find a word or sentence in your original text and replace it with another word or sentence",
            "Add word or sentence to your beginning or ending of your original word or sentence",
            "Add Space or Line Break to your before or after of your original word or sentence",
            "Remove all empty Spaces between a word or sentence",
            "Remove Line Breaks or Duplicate Lines from your original text",
            "Count the Number of Lines, Words and Characters in your text"};
    /**
     * Seven entries, matching the seven in toolDescriptions and toolTitles; adding or reordering a
     * tool means changing all three arrays at the same index.
     */
    public final int[] toolIcons = new int[]{R.drawable.ic_text_tools_letter_case,
            R.drawable.ic_text_tools_find_replace, R.drawable.ic_text_tools_prefix_suffix,
            R.drawable.ic_text_tools_add_space_lines,
            R.drawable.ic_text_tools_space, R.drawable.ic_text_tools_empty_lines,
            R.drawable.ic_tool_counter};
    /**
     * String resource ids for the titles, in the same tool order as the descriptions and icons,
     * ending with the text counter.
     */
    public final int[] toolTitles = new int[]{R.string.case_converter_text, R.string.find_and_replace_text,
            R.string.prefix_and_suffix_text, R.string.add_extra_space_line_text,
            R.string.remove_extra_space_text, R.string.remove_empty_line_text, R.string.text_counter_text};
    /**
     * Built in onCreate with the activity itself as its constructor argument, and that activity
     * exposes the tool arrays as public fields.
     */
    public TextToolsAdapter toolsAdapter;
    public RecyclerView toolsRecycler;
    public Toolbar toolbar;

    /* -------------------onCreate method Declaration------------------- */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup ends the activity. Toolbar failures alone are caught
        // separately and printed, so the list can still be shown without the toolbar styling.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_text_tools_list);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            /* ------Onboard the activity views Start-------- */

            toolbar = findViewById(R.id.toolbar);
            toolsRecycler = findViewById(R.id.rec_text_tools);

            /* ------Onboard the activity views End-------- */

            /* ------List view setup Start-------- */

            toolsAdapter = new TextToolsAdapter(this);
            // LinearLayoutManager with default settings places the tools one per row in a single
            // vertical list.
            toolsRecycler.setLayoutManager(new LinearLayoutManager(this));
            toolsRecycler.setAdapter(toolsAdapter);

            /* ------List view setup End-------- */

            /* ------Set Toolbar theme Start-------- */

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                //noinspection ConstantConditions
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);

            } catch (Exception e) {
                e.printStackTrace();
            }

            /* ------Set Toolbar theme End-------- */

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /* -------------------Supportive Method Declaration Classes declaration Start------------------- */

    /* ***** Menu Action Bar options Selection events Go here ***** */

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the counter screen, the home arrow here closes the activity at once, after hiding
        // the keyboard if a view has focus.
        if (item.getItemId() == android.R.id.home) {
            final InputMethodManager inputMethodManager = (InputMethodManager) TextToolsListActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = TextToolsListActivity.this.getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /* --------------------Supportive Method Declaration Class declaration End-------------------- */
}
