/*
 * Wires one text field to eleven transform buttons. Each row of ACTIONS pairs a button id with a
 * code for TextToolAction, and onCreate gives every button an ActionClickListener built from the
 * activity, the value 15 and that action. getInputText and joinLines are public helpers for
 * reading the field and rebuilding multi-line text.
 */
package com.torlarex.unitconverter.tools;

import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import java.util.Collection;

import unnamed.ActionClickListener;
import unnamed.ContextHost;
import unnamed.TextToolAction;
import unnamed.ThemeHelper;

/** One text field and the transforms that rewrite it in place (case, spaces, lines). */
public class TextToolsActivity extends ContextHost {

    public static final int initMarker = 0;

    /** Button ids and the transform each runs (see TextToolAction). */
    private static final int[][] ACTIONS = {
            {R.id.btn_tt_upper, 10}, {R.id.btn_tt_lower, 12}, {R.id.btn_tt_title, 13},
            {R.id.btn_tt_sentence, 3}, {R.id.btn_tt_swap, 4}, {R.id.btn_tt_reverse, 11},
            {R.id.btn_tt_tidy, 5}, {R.id.btn_tt_no_spaces, 6}, {R.id.btn_tt_no_blank, 7},
            {R.id.btn_tt_dedupe, 8}, {R.id.btn_tt_sort, 9},
    };

    public EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_tools);
        ThemeHelper.applySystemBars(this);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        inputView = findViewById(R.id.et_text_tools);
        for (int[] action : ACTIONS) {
            findViewById(action[0]).setOnClickListener(new ActionClickListener(this, 15, new TextToolAction(action[1])));
        }
    }

    public String getInputText() {
        // Returns an empty string rather than null when the field has no Editable.
        return inputView.getText() == null ? "" : inputView.getText().toString();
    }

    /** The lines, one after another, each but the last ending in a line break. */
    public static String joinLines(Collection<?> lines) {
        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (Object line : lines) {
            if (!first) {
                joined.append('\n');
            }
            joined.append(line);
            first = false;
        }
        return joined.toString();
    }
}
