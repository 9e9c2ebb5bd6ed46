/*
 * Reads the launching intent's action, starts the matching screen and then finishes itself
 * straight away. The PRO action opens Home on tab 1. The currency, search and favourites actions
 * open their screen on top of Home in a new task. Any other action, or a missing intent, opens
 * Home alone. createHomeIntent builds the Home intent that every path uses.
 */
package com.torlarex.unitconverter.shortcuts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.search.SearchActivity;

import java.util.ArrayList;

import unnamed.Assertions;

/**
 * Transparent trampoline for launcher shortcuts.
 */
public class ShortcutRouterActivity extends Activity {

	/**
	 * Builds the Home intent every shortcut starts from; a negative tab index
	 * adds no tab extra.
	 */
	public final Intent createHomeIntent(int initialTabIndex) {
		// NEW_TASK lets a non-task start launch Home, and CLEAR_TOP closes any activities above an
		// existing Home so that instance receives the intent.
		Intent i = new Intent(this, HomeActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (initialTabIndex >= 0) {
			i.putExtra("home_tab", initialTabIndex);
		}
		return i;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null intent or null action falls through to the unknown-action branch, because each
		// equals call is made on the constant string.
		String action = (getIntent() != null) ? getIntent().getAction() : null;
		if ("com.torlarex.unitconverter.shortcut.PRO".equals(action)) {
			// For example, the PRO shortcut opens Home with "home_tab" set to 1.
			startActivity(createHomeIntent(1));
		} else {
			Class<? extends Activity> target;
			if ("com.torlarex.unitconverter.shortcut.CURRENCY".equals(action)) {
				target = CurrencyActivity.class;
			} else if ("com.torlarex.unitconverter.shortcut.SEARCH".equals(action)) {
				target = SearchActivity.class;
			} else if ("com.torlarex.unitconverter.shortcut.FAVOURITES".equals(action)) {
				target = FavouritesActivity.class;
			} else {
				target = null;
			}
			if (target == null) {
				startActivity(createHomeIntent(-1)); // Unknown action: open Home
			} else {
				// Home sits directly under the target, so Back returns to Home.
				ArrayList<Intent> stack = new ArrayList<>();
				stack.add(createHomeIntent(-1));
				stack.add(new Intent(this, target));
				if (stack.isEmpty()) { // Never call startActivities() on an empty array
					Assertions.warn("No intents added to TaskStackBuilder; cannot startActivities");
					return;
				} else {
					Intent[] stackArray = stack.toArray(new Intent[0]);
					// The first intent is copied before the task flags are added, so only the
					// bottom of the stack gets them. CLEAR_TASK removes whatever was in the task,
					// and TASK_ON_HOME sends Back from Home to the launcher.
					stackArray[0] = new Intent(stackArray[0])
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_TASK_ON_HOME);
					startActivities(stackArray, null);
				}
			}
		}
		// Finishing after the start calls keeps this trampoline out of the back stack.
		finish();
	}

}
