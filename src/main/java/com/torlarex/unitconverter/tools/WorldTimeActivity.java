/*
 * Lists every time zone id known to the runtime with its current local time, and filters that list
 * from a search field. onCreate binds the views and toolbar, then calls populateTimeZones, which
 * builds zoneList from TimeZoneItem entries, fills the GMT header views along the way and hands
 * the list to WorldTimeAdapter. The search view set up in onCreateOptionsMenu sends each text
 * change to onQueryTextChange, which filters zoneList and pushes the result into the same adapter.
 * Leaving by back key or home button returns RESULT_OK with an empty intent.
 */
package com.torlarex.unitconverter.tools;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import unnamed.WorldTimeAdapter;

import unnamed.TimeZoneItem;

public class WorldTimeActivity
        extends AppCompatActivity
        implements SearchView.OnQueryTextListener {
    /**
     * Full, unfiltered list built once by populateTimeZones; searches only read it, so clearing
     * the query can bring back every zone.
     */
    public ArrayList zoneList;
    public WorldTimeAdapter zoneAdapter;
    public TextView monthText;
    public TextView timeText;
    public Toolbar toolbar;
    public RecyclerView recyclerView;

    @Override
    public final void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(-1, returnIntent);
        finish();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Filters the time zones by display name or id
    @Override
    public final boolean onQueryTextChange(String str) {
        // Filters from the full zoneList, not from the adapter's current list, so each keystroke
        // starts again from every zone.
        ArrayList cityList = this.zoneList;
        // Both sides are lower-cased, so matching ignores case, and an empty query is contained in
        // every string and restores the whole list. For example, "tok" matches the id Asia/Tokyo.
        String lowerQueryText = str.toLowerCase();
        ArrayList arrayList = new ArrayList();
        Iterator it = cityList.iterator();
        while (it.hasNext()) {
            TimeZoneItem cityItem = (TimeZoneItem) it.next();
            String cityName = cityItem.displayName.toLowerCase();
            String cityNameFrom = cityItem.timeZoneId.toLowerCase();
            if (cityName.contains(lowerQueryText) || cityNameFrom.contains(lowerQueryText)) {
                arrayList.add(cityItem);
            }
        }
        this.zoneAdapter.updateList(arrayList);
        // Returns to the top so the first match is in view after each change.
        this.recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.form_tools_world_time);
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            this.monthText = (TextView) findViewById(R.id.tv_gmt_month);
            this.timeText = (TextView) findViewById(R.id.tv_gmt_time);
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.recyclerView = (RecyclerView) findViewById(R.id.rec_time_zone);
            // Toolbar failures are swallowed without logging so the zone list is still built.
            try {
                setSupportActionBar(this.toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                this.toolbar.setTitleTextColor(-1);
            } catch (Exception e) {
            }
            // Must complete before any search, since onQueryTextChange uses zoneList and
            // zoneAdapter without null checks.
            populateTimeZones();
        } catch (Exception e2) {
            e2.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        if (searchView != null) {
            // With iconified-by-default off, the field shows open rather than as an icon; this
            // activity becomes its text listener.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.setOnQueryTextListener(this);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if a view still holds focus, as the home-button path also does.
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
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

    public final void populateTimeZones() {
        int i = 0;
        TimeZone timeZoneInfo;
        Bundle extras = getIntent().getExtras();
        boolean flagFrom = getIntent().getBooleanExtra("is_from_flag", true);
        // One TimeZoneItem is added per available id, so the list follows the order of
        // TimeZone.getAvailableIDs().
        String[] availableTimeZones = TimeZone.getAvailableIDs();
        RecyclerView.LayoutManager beanLayout = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(beanLayout);
        this.zoneList = new ArrayList();
        int length = availableTimeZones.length;
        while (i < length) {
            ArrayList beanList;
            String displayName;
            String timeZoneId = availableTimeZones[i];
            beanList = this.zoneList;
            timeZoneInfo = TimeZone.getTimeZone(timeZoneId);
            displayName = timeZoneInfo.getDisplayName();
            // Kept as the shown time when parsing throws below.
            String time = "00:00 A.M";
            try {
                // A new Date is taken for each zone, so entries built late in a slow pass can show
                // a later minute than early ones.
                Date currentDate = new Date();
                DateFormat dateFormat = new SimpleDateFormat("EEEE, dd-MMMM-yyyy");
                // "h:mm a" gives an unpadded 12-hour time with the default locale's AM/PM marker,
                // such as 9:07 PM.
                DateFormat timeFormat = new SimpleDateFormat("h:mm a");
                timeZoneInfo = TimeZone.getTimeZone(timeZoneId);
                dateFormat.setTimeZone(timeZoneInfo);
                timeFormat.setTimeZone(timeZoneInfo);
                // The formatted time is parsed back into a Date that is formatted again below; a
                // ParseException skips the header and leaves the placeholder time.
                Date parsedTime = timeFormat.parse(timeFormat.format(currentDate));
                // Only the GMT pass writes the header views, so they show the date and time in GMT.
                if ("GMT".equals(timeZoneId)) {
                    this.monthText.setText(dateFormat.format(dateFormat.parse(dateFormat.format(currentDate))));
                    this.timeText.setText(timeFormat.format(parsedTime));
                }
                time = timeFormat.format(parsedTime);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // displayName is the zone's long name in the default locale, and the search matches it
            // alongside the id.
            beanList.add(new TimeZoneItem(timeZoneId, displayName, time));
            i++;
        }
        // The adapter gets zoneList itself; later filtering hands it new lists through updateList.
        this.zoneAdapter = new WorldTimeAdapter(this, this.zoneList);
        this.recyclerView.setAdapter(this.zoneAdapter);
    }
}
