/*
 * Shows every time zone ID the platform reports in a list that the user can narrow by typing.
 * onCreate styles the status bar and toolbar, then calls loadZones. loadZones reads the intent
 * flag and the zone IDs into public fields, prepares the list and starts a ZoneListLoader with
 * this activity. The search view set up in onCreateOptionsMenu sends each text change to
 * onQueryTextChange, which filters allZones into a new list handed to zoneAdapter. formatGmtOffset
 * is a static helper that turns a zone's raw offset into label text.
 */
package com.torlarex.unitconverter.tools.timezone;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.ZoneListLoader;
import unnamed.ZonePickerAdapter;

import unnamed.TimeZoneItem;

import androidx.core.content.ContextCompat;

/**
 * A class which shows the list of time zones available.
 */
public class TimeZoneSelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Filled in loadZones from the "is_from_flag" intent extra, and stays true when the caller
     * sets none.
     */
    public boolean isFromFlag = true;
    /**
     * Holds the full zone list that every search filters; onQueryTextChange only reads it and
     * never replaces it.
     */
    public ArrayList allZones;
    public String[] zoneIds;
    public ZonePickerAdapter zoneAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_time_zone_select);

            // setStatusBarColor exists only from API 21, so older devices keep the theme's bar;
            // API 23 and above use their own colour resource.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                }
                else
                {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = findViewById(R.id.toolbar);
            recyclerView = findViewById(R.id.rec_time_zone);

            // Toolbar setup failures are swallowed here, so loadZones still runs and the list
            // appears even without the action bar.
            try
            {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(0xFFFFFFFF);
            }
            catch (Exception e) {}

            loadZones();
        }
        catch (Exception e)
        {
            // Any other failure during creation closes the screen rather than leaving a half-built
            // one.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        if(null!=searchView)
        {
            // Keeps the search field expanded, and registers this activity so typed text reaches
            // onQueryTextChange.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.setOnQueryTextListener(this);
        }
        return true;
    }

    /**
     * Hides the keyboard.
     */
    public final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();

        // Does nothing when no view has focus, because the window token can only come from a
        // focused view.
        if(view!=null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow dismisses the keyboard before closing the screen, and the item is still
        // passed on to the superclass.
        if(id==android.R.id.home)
        {
            hideKeyboard();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the time zones to the list.
     */
    public final void loadZones()
    {
        isFromFlag = getIntent().getBooleanExtra("is_from_flag", true);
        zoneIds = TimeZone.getAvailableIDs();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created empty before the loader starts, so onQueryTextChange iterates an empty list rather
        // than failing on null.
        allZones = new ArrayList();

        new ZoneListLoader(this).execute();
    }

    /**
     * Filters the time zones by the search text, matching the GMT offset or the location.
     */
    @Override
    public final boolean onQueryTextChange(String newText)
    {
        try
        {
            // Lower-casing both sides makes the match case-insensitive; an empty query matches
            // every zone because contains("") is true, so clearing the search shows the whole list
            // again.
            String query = newText.toLowerCase();
            ArrayList newZones = new ArrayList();
            Iterator it = allZones.iterator();

            while(it.hasNext())
            {
                TimeZoneItem zone = (TimeZoneItem)it.next();
                String offset = zone.gmtOffset.toLowerCase();
                String location = zone.location.toLowerCase();

                // Example: typing "gmt+5" keeps a zone whose offset reads "(GMT+5:30)", and typing
                // "paris" keeps one whose location contains that text; matches keep their order
                // from allZones.
                if(offset.contains(query) || location.contains(query))
                {
                    newZones.add(zone);
                }
            }

            zoneAdapter.setItems(newZones);
            // scroll back to the first item
            recyclerView.scrollToPosition(0);
        }
        catch (Exception e)
        {
            // Any failure, such as zoneAdapter not yet assigned, leaves the shown list unchanged
            // and reports the change as unhandled.
            return false;
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every keystroke.
        return false;
    }

    /**
     * Formats the GMT offset of the given time zone object into the display format.
     *
     * @param currentTimeZone The time zone object.
     * @return A formatted display string.
     */
    public static String formatGmtOffset(TimeZone currentTimeZone)
    {
        // Uses the raw offset, which excludes daylight saving. toHours truncates toward zero, so
        // the hours keep the sign and the minutes are an absolute remainder. Example: 19800000 ms
        // gives hours 5 and minutes |330 - 300| = 30; -12600000 ms gives hours -3 and minutes
        // |-210 + 180| = 30.
        long hours = TimeUnit.MILLISECONDS.toHours(currentTimeZone.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(currentTimeZone.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));

        // Positive hours get an explicit plus, as in "(GMT+5:30)". Negative hours carry their own
        // minus from %d, as in "(GMT-3:30)". Zero falls into the second format and gives
        // "(GMT0:00)".
        return hours > 0 ? String.format("(GMT+%d:%02d)", hours, minutes) : String.format("(GMT%d:%02d)", hours, minutes);
    }
}
