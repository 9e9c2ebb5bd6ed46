/*
 * Shows a fixed list of other apps as cards, one per entry of the static apps array, in array
 * order. Each card takes its icon and name from the entry's resource ids. Its button gets an
 * ActionClickListener carrying code 8 and that same entry, so each listener is bound to the app of
 * the card it sits on.
 */
package com.torlarex.unitconverter.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import unnamed.ActionClickListener;
import unnamed.AppEntry;
import unnamed.CalcConstants;
import unnamed.ClickListener;
import unnamed.ContextHost;

public class MoreAppsActivity extends ContextHost {

    /**
     * Each AppEntry pairs a package name with a name string resource and an icon drawable. The
     * array is static, so all instances share it, and its order is the order on screen.
     */
    public static final AppEntry[] apps = {
            new AppEntry("com.digitgrove.pdfscanner", R.string.more_app_crisp_scan,
                    R.drawable.ic_crisp_scan),
            new AppEntry("com.digitgrove.mediaconverter", R.string.more_app_video_converter,
                    R.drawable.ic_app_video_converter),
            new AppEntry("com.digitgrove.periodictable", R.string.more_app_periodic_table,
                    R.drawable.ic_app_periodic_table),
            new AppEntry("com.droidfoundry.calendar", R.string.more_app_calendar,
                    R.drawable.ic_app_calendar),
            new AppEntry("com.digitgrove.tamilcalendar", R.string.more_app_tamil_calendar,
                    R.drawable.ic_app_tamil_calendar)
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        CalcConstants.applyInsets(this, findViewById(R.id.more_apps_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new ClickListener(17, this));

        ((TextView) findViewById(R.id.tv_more_apps_disclaimer)).setText(
                getString(R.string.more_apps_disclaimer, getString(R.string.developer_name)));

        LinearLayout container = findViewById(R.id.ll_more_apps);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (AppEntry app : apps) {
            View card = inflater.inflate(R.layout.item_more_app, container, false);
            // Resolved once so the same text serves as the visible label and in the button's
            // content description.
            String name = getString(app.nameRes);
            ((ImageView) card.findViewById(R.id.iv_app_icon)).setImageResource(app.iconRes);
            ((TextView) card.findViewById(R.id.tv_app_name)).setText(name);
            MaterialButton button = card.findViewById(R.id.btn_view_on_play);
            // Appending ", " and the app's name gives each of the five buttons a distinct
            // accessibility label instead of five identical ones.
            button.setContentDescription(getString(R.string.view_on_google_play) + ", " + name);
            button.setOnClickListener(new ActionClickListener(this, 8, app));
            container.addView(card);
        }
    }
}
