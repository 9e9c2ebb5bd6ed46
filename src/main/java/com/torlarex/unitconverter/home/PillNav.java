package com.torlarex.unitconverter.home;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ActivityAwareInterface;

/** The Home's bottom bar; its listener hears which page a tap selects. */
public class PillNav extends BottomNavigationView {

    public ActivityAwareInterface selectionListener;

    public PillNav(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedIndex(int index) {
        getMenu().getItem(index).setChecked(true);
    }
}
