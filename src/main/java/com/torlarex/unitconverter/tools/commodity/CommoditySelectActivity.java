/*
 * Lists the commodity names from a string array and returns the tapped one to the caller. The
 * result intent carries the code and name at the tapped position and from_flag set to true, and
 * then the activity finishes. The toolbar's back arrow also finishes it but sets no result, so the
 * caller gets the default cancelled result.
 */
package com.torlarex.unitconverter.tools.commodity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

/**
 * The commodity picker of the commodity screen: a tap returns the commodity's code and name, with
 * from_flag true (the commodity is the from side).
 */
public class CommoditySelectActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_commodity_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.commodity_select_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        final String[] names = getResources().getStringArray(R.array.commodity_names_array);
        // Codes and names are matched by position. Both arrays must list commodities in the same
        // order, and codes must be at least as long as names, or a tap past its end throws.
        final String[] codes = getResources().getStringArray(R.array.commodity_codes_array);
        ListView list = (ListView) findViewById(R.id.lv_commodity);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.textviewspinner, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("commodity_code", codes[position])
                    .putExtra("commodity_name", names[position])
                    .putExtra("from_flag", true));
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        // The home press still falls through to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }
}
