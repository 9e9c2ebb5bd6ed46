/*
 * Fills the FAQ list from two parallel string-array resources, with one item_info_section row per
 * question and answer pair, appended to ll_faq in array order. The toolbar's navigation click goes
 * to a ClickListener built with code 1 and this activity.
 */
package com.torlarex.unitconverter.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.CalcConstants;
import unnamed.ClickListener;
import unnamed.ContextHost;

public class AnnouncementsActivity extends ContextHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);
        CalcConstants.applyInsets(this, findViewById(R.id.announcements_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new ClickListener(1, this));

        LinearLayout container = findViewById(R.id.ll_faq);
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        LayoutInflater inflater = getLayoutInflater();
        // Pairs are matched by index, so only the shorter length is used. With 5 questions and 4
        // answers, the fifth question is never shown and no out-of-range read happens.
        int n = Math.min(questions.length, answers.length);

        for (int i = 0; i < n; i++) {
            // Passing false for attachToRoot gives the row the container's layout params without
            // adding it, so the addView below adds it only once.
            View item = inflater.inflate(R.layout.item_info_section, container, false);
            ((TextView) item.findViewById(R.id.tv_info_title)).setText(questions[i]);
            ((TextView) item.findViewById(R.id.tv_info_body)).setText(answers[i]);
            container.addView(item);
        }
    }
}
