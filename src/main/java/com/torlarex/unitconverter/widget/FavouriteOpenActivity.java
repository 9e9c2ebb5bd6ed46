/*
 * Acts as a pass-through screen for taps on Favourites-widget rows. It reads fav_type from the
 * row's intent: 1 starts the currency screen with the From and To codes. Any other value starts
 * the converter with the category, title and both unit indices, each int defaulting to 0. It then
 * finishes without showing a layout of its own.
 */
package com.torlarex.unitconverter.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;

/**
 * Routes a tap on a Favourites-widget row to the right host screen:
 * the currency screen for currency favourites, the converter otherwise.
 */
public class FavouriteOpenActivity extends Activity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent src = getIntent();
        Intent out;
        if (src.getIntExtra("fav_type", 0) == 1)
        {
            out = new Intent(this, CurrencyActivity.class)
                    .putExtra("extra_from_code",
                            src.getStringExtra("fav_from_code"))
                    .putExtra("extra_to_code",
                            src.getStringExtra("fav_to_code"));
        }
        else
        {
            out = new Intent(this, LegacyConverterActivity.class)
                    .putExtra("category_pos",
                            src.getIntExtra("fav_cat", 0))
                    .putExtra("title",
                            src.getStringExtra("fav_title"))
                    .putExtra("from_idx",
                            src.getIntExtra("fav_from_idx", 0))
                    .putExtra("to_idx",
                            src.getIntExtra("fav_to_idx", 0));
        }
        // NEW_TASK and CLEAR_TOP let the target open from this pass-through screen, which finishes
        // straight after.
        out.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(out);
        finish();
    }
}
