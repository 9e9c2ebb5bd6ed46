package com.torlarex.unitconverter.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.FavouriteWidgetFactory;

/**
 * RemoteViewsService backing the Favourites list widget; the rows
 * come from {@link unnamed.FavouriteWidgetFactory}.
 */
public class FavouritesWidgetService extends RemoteViewsService {
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A new factory is built on each call, using the application context.
        return new FavouriteWidgetFactory(getApplicationContext());
    }
}
