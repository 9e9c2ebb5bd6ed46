/*
 * Handles one click by switching on an integer type code and running the matching UI action. The
 * actions open screens through intents, expand or collapse a group in a reorderable list, delete a
 * stored rate alert, or rewrite the text in the text tools editor. The fields are set once in the
 * constructor and read on each click. Each branch casts target and payload to the classes that
 * action needs, so whoever creates the listener must pair the type with matching objects, or the
 * click fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.alerts.RateAlertsActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.converter.HistoryActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.info.MoreAppsActivity;
import com.torlarex.unitconverter.language.LanguageActivity;
import com.torlarex.unitconverter.protools.ProCategoryActivity;
import com.torlarex.unitconverter.protools.ProToolActivity;
import com.torlarex.unitconverter.search.SearchActivity;
import com.torlarex.unitconverter.tools.TextToolsActivity;
import com.torlarex.unitconverter.tools.logic.LogicGatesActivity;
import com.torlarex.unitconverter.tools.notes.MyNotesActivity;
import com.torlarex.unitconverter.tools.notes.NotesUpdateActivity;
import com.torlarex.unitconverter.tools.periodic.ElementDetailActivity;
import com.torlarex.unitconverter.tools.periodic.PeriodicTableActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; 0 to 13 and 15 have their own cases, and any other value, 14
    * included, goes to the time zone default.
    */
   public final int type;
   /**
    * The activity, adapter or view holder the action works on, cast to a different class in each
    * branch.
    */
   public final Object target;
   /**
    * The clicked item, such as a category, history entry, note, alert or text tool mode.
    */
   public final Object payload;

   /**
    * The arguments come in the order target, type, payload, not the order of the fields.
    */
   public ActionClickListener(Object target, int type, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      // Shared counter, starting at 0, reused by the list search in case 2, the text loops in case
      // 15, and the fallback icon in case 5.
      int index = 0;
      int bit = 2 & 1;
      Object payload = this.payload;
      Object target = this.target;
      switch (type) {
         case 0:
            ((CalculatorActivity) target).appendInput((String) payload);
            return;
         case 1: {
            CategoryAdapter adapter = (CategoryAdapter) target;
            adapter.callback.openCategory((CategoryItem) payload);
            return;
         }
         case 2: {
            ReorderAdapter adapter = (ReorderAdapter) target;
            ReorderAdapter.GroupHeader header = (ReorderAdapter.GroupHeader) payload;
            ArrayList items = adapter.items;
            int size = items.size();
            ReorderAdapter.ChildRow row;
            // Finds the first row whose type is 0 and whose header is this exact header object; if
            // no row matches, row stays null.
            do {
               if (index >= size) {
                  row = null;
                  break;
               }
               Object o = items.get(index);
               index++;
               row = (ReorderAdapter.ChildRow) o;
            } while (row.type != 0 || row.header != header);

            // When no row was found, row is null and indexOf returns -1, so the block is skipped
            // and nothing changes.
            int indexOf = items.indexOf(row);
            if (indexOf >= 0) {
               // The child count is read from the group's list before the toggle. The same count
               // serves as the insert range on expand and the remove range on collapse.
               int size1 = ((List) adapter.groups.get(header.groupIndex)).size();
               header.expanded ^= true;
               // Rebuild runs before the header row is redrawn, so it shows the flipped
               // expanded state.
               adapter.rebuild();
               adapter.notifyItemChanged(indexOf);
               boolean expanded = header.expanded;
               // Example: the header is at 3 and its group has 4 children. Expanding inserts
               // positions 4 to 7; collapsing removes the same four positions.
               if (expanded) {
                  adapter.notifyItemRangeInserted(indexOf + 1, size1);
               } else {
                  adapter.notifyItemRangeRemoved(indexOf + 1, size1);
               }
            }

            return;
         }
         case 3: {
            ReorderAdapter adapter = (ReorderAdapter) target;
            adapter.callback.openCategory((CategoryItem) payload);
            return;
         }
         case 4: {
            FavouriteHolder holder = (FavouriteHolder) target;
            ConversionPair pair = (ConversionPair) payload;
            FavouritesActivity.openFavourite(holder.activity, pair);
            return;
         }
         case 5: {
            ItemListAdapter adapter = (ItemListAdapter) target;
            HistoryEntry entry = (HistoryEntry) payload;
            // A negative or out-of-range category position cannot index the icon table.
            int categoryPos = entry.categoryPos;
            HistoryActivity historyActivity = ((HistoryCallback) adapter.host).activity;
            int initialIndex = HistoryActivity.initMarker;
            // The converter of every converter_style is LegacyConverterActivity.
            Class destination = LegacyConverterActivity.class;
            Intent intent = new Intent(historyActivity, destination);
            intent.putExtra("category_pos", categoryPos);
            intent.putExtra("title", entry.title);
            int[] icons = AppUtils.getUnitIcons(0);
            // Example: categoryPos -1 fails the bounds check, so icon_res gets index, which is
            // still 0 here.
            intent.putExtra("icon_res", categoryPos >= 0 && categoryPos < icons.length ? icons[categoryPos] : index);
            intent.putExtra("from_idx", entry.fromIdx);
            intent.putExtra("to_idx", entry.toIdx);
            intent.putExtra("input", entry.input);
            historyActivity.startActivity(intent);
            // Closing the history screen after launch means Back from the converter does not
            // return to it.
            historyActivity.finish();
            return;
         }
         case 6: {
            ListAdapter adapter = (ListAdapter) target;
            String language = (String) payload;
            // Applies the chosen language string to the language screen that owns the adapter.
            LanguageActivity.applyLocale((LanguageActivity) adapter.source, language);
            return;
         }
         case 7: {
            LogicGatesActivity activity = (LogicGatesActivity) target;
            // The chosen gate must be stored before refreshTruthTable runs, so the table is built
            // for the new gate.
            activity.gate = (LogicGate) payload;
            activity.refreshTruthTable();
            return;
         }
         case 8:
            // Reports the clicked app's package name with two fixed labels, giving its screen and
            // its entry point.
            EmulatorCheck.trackClick((MoreAppsActivity) target, ((AppEntry) payload).packageName, "more_apps", "nav_drawer");
            return;
         case 9: {
            ListAdapter adapter = (ListAdapter) target;
            NoteItem note = (NoteItem) payload;
            Context context = (MyNotesActivity) adapter.source;
            // Opens the note editor for the clicked note, identified only by its id.
            context.startActivity(new Intent(context, NotesUpdateActivity.class).putExtra("note_id", note.id));
            return;
         }
         case 10: {
            PeriodicCellViewHolder cell = (PeriodicCellViewHolder) target;
            Element2 element = (Element2) payload;
            Context context = cell.context;
            int atomicNumber = element.atomicNumber;
            int reserved = PeriodicTableActivity.initMarker;
            // The detail screen gets only the atomic number and must find the element from it.
            context.startActivity(new Intent(context, ElementDetailActivity.class).putExtra("atomic_number", atomicNumber));
            return;
         }
         case 11: {
            ItemListAdapter adapter = (ItemListAdapter) target;
            ProTool menu = (ProTool) payload;
            Context context = (ProCategoryActivity) adapter.host;
            // The tool's value is cast to String and sent as its id, so a non-string value fails
            // here.
            context.startActivity(new Intent(context, ProToolActivity.class).putExtra("pro_tool_id", (String) menu.value));
            return;
         }
         case 12: {
            ItemListAdapter adapter = (ItemListAdapter) target;
            RateAlert alert = (RateAlert) payload;
            RateAlertsActivity activity = (RateAlertsActivity) adapter.host;
            String key = alert.key;
            // Reloads the full alert list from storage rather than using the displayed list.
            ArrayList list = RateAlertStore.load(activity);
            Iterator iterator = list.iterator();

            // Iterator.remove lets the loop delete during traversal. Every alert with the same key
            // goes, including duplicates.
            while (iterator.hasNext()) {
               if (((RateAlert) iterator.next()).key.equals(key)) {
                  iterator.remove();
               }
            }

            // The filtered list is saved first, then the data refresh runs, then the screen list
            // is redrawn, so each later step sees the deletion.
            RateAlertStore.save(activity, list);
            DataRefresher.refresh(activity);
            int reserved = RateAlertsActivity.initMarker;
            activity.refreshList();
            return;
         }
         case 13: {
            SearchHolder holder = (SearchHolder) target;
            SearchResult result = (SearchResult) payload;
            SearchActivity activity = (SearchActivity) holder.host.activity;
            int defaultFilter = SearchActivity.DEFAULT_FILTER;
            // The soft keyboard is hidden before anything is launched, whatever the result kind.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
               inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            }

            int kind = result.kind;
            String title = result.title;
            // Kind 2 is a specific conversion and carries its units and input along. If its unit
            // category is disabled, the click does nothing.
            if (kind == 2) {
               int category = result.category;
               int extra = result.iconRes;
               int fromIdx = result.fromIdx;
               int toIdx = result.toIdx;
               String input = result.input;
               if (AppUtils.isUnitEnabled(category)) {
                  PreferenceUtils.launch(activity,
                          PreferenceUtils.createConverterIntent(activity, category, title, extra).putExtra("from_idx", fromIdx).putExtra("to_idx", toIdx)
                          .putExtra("input", input));
               }
            } else {
               // For kind 1 the category is opened under the result title; for every other kind,
               // under its label.
               String text = kind != 1 ? result.label : title;
               PreferenceUtils.openCategory(activity, result.tabIndex, result.category, text, result.iconRes, result.fromIdx);
            }

            return;
         }
         case 15: {
            TextToolsActivity activity = (TextToolsActivity) target;
            TextToolAction mode = (TextToolAction) payload;
            String input = activity.getInputText();
            // An empty editor is left as it is, and no mode runs.
            if (!input.isEmpty()) {
               TextView textView = activity.inputView;
               String result;
               switch (mode.action) {
                  // Swaps the case of each character. Example: "aB1" becomes "Ab1".
                  case 4: {
                     int unused = TextToolsActivity.initMarker;
                     StringBuilder builder = new StringBuilder(input.length());
                     char[] chars = input.toCharArray();
                     int length = chars.length;

                     for (; index < length; index++) {
                        char c = chars[index];
                        builder.append(Character.isUpperCase(c) ? Character.toLowerCase(c)
                                : Character.toUpperCase(c));
                     }

                     result = builder.toString();
                     break;
                  }
                  // Collapses each run of spaces and tabs to one space and trims each line. Line
                  // breaks are kept. Example: "a  \tb \n c" becomes "a b\nc".
                  case 5: {
                     int unused = TextToolsActivity.initMarker;
                     StringBuilder builder = new StringBuilder();
                     // A limit of -1 keeps trailing empty strings, so trailing newlines survive
                     // this mode and the other line modes.
                     String[] lines = input.split("\n", -1);

                     for (; index < lines.length; index++) {
                        if (index > 0) {
                           builder.append('\n');
                        }

                        builder.append(lines[index].replaceAll("[ \\t]+", " ").trim());
                     }

                     result = builder.toString();
                     break;
                  }
                  // Removes every whitespace character, newlines included, so the result is a
                  // single line.
                  case 6: {
                     int unused = TextToolsActivity.initMarker;
                     result = input.replaceAll("\\s+", "");
                     break;
                  }
                  // Drops lines that are empty or contain only whitespace. Kept lines are copied
                  // unchanged and joined with single newlines.
                  case 7: {
                     int unused = TextToolsActivity.initMarker;
                     StringBuilder builder = new StringBuilder();
                     String[] lines = input.split("\n", -1);
                     int length = lines.length;

                     for (; index < length; index++) {
                        String line = lines[index];
                        if (!line.trim().isEmpty()) {
                           if (builder.length() > 0) {
                              builder.append('\n');
                           }

                           builder.append(line);
                        }
                     }

                     result = builder.toString();
                     break;
                  }
                  case 8: {
                     int unused = TextToolsActivity.initMarker;
                     // A LinkedHashSet keeps only the first copy of each line and keeps lines in
                     // first-seen order. The comparison is exact, so "a" and "A" both stay.
                     Set lineSet = new LinkedHashSet<>();
                     String[] lines = input.split("\n", -1);
                     int length = lines.length;

                     for (; index < length; index++) {
                        lineSet.add(lines[index]);
                     }

                     result = TextToolsActivity.joinLines(lineSet);
                     break;
                  }
                  case 9: {
                     int unused = TextToolsActivity.initMarker;
                     String[] lines = input.split("\n", -1);
                     // Arrays.sort on objects is stable, so lines that differ only in case keep
                     // their original order.
                     Arrays.sort(lines, String.CASE_INSENSITIVE_ORDER);
                     result = TextToolsActivity.joinLines(Arrays.asList(lines));
                     break;
                  }
                  case 10: {
                     int unused = TextToolsActivity.initMarker;
                     // Upper and lower case here follow the device's default locale, so results
                     // can differ between languages.
                     result = input.toUpperCase(Locale.getDefault());
                     break;
                  }
                  case 11: {
                     int unused = TextToolsActivity.initMarker;
                     // StringBuilder.reverse keeps surrogate pairs together, so characters outside
                     // the basic plane are not split.
                     result = new StringBuilder(input).reverse().toString();
                     break;
                  }
                  case 12: {
                     int unused = TextToolsActivity.initMarker;
                     result = input.toLowerCase(Locale.getDefault());
                     break;
                  }
                  // Title case: the first character and every one after a non-letter, non-digit
                  // are uppercased, and the rest lowercased. Example: "hello-world x2y" becomes
                  // "Hello-World X2y".
                  case 13: {
                     int unused = TextToolsActivity.initMarker;
                     StringBuilder builder = new StringBuilder(input.length());
                     char[] chars = input.toCharArray();
                     int length = chars.length;
                     boolean capitalize = true;

                     for (; index < length; index++) {
                        char c = chars[index];
                        builder.append(capitalize ? Character.toUpperCase(c) : Character.toLowerCase(c));
                        capitalize = !Character.isLetterOrDigit(c);
                     }

                     result = builder.toString();
                     break;
                  }
                  // Sentence case for mode 14 and any other action code. A letter is capitalized
                  // only when a sentence may start there; all other characters are lowercased.
                  default: {
                     int unused = TextToolsActivity.initMarker;
                     StringBuilder builder = new StringBuilder(input.length());
                     char[] chars = input.toCharArray();
                     int capNext = 1;

                     for (char c : chars) {
                         builder.append(capNext != 0 && Character.isLetter(c) ? Character.toUpperCase(c)
                                 : Character.toLowerCase(c));
                         // A digit also ends the sentence start. Example: "hi. 3rd" becomes "Hi.
                         // 3rd", because "3" clears the flag before "r".
                         if (Character.isLetterOrDigit(c)) {
                            capNext = 0;
                         } else if (c == '.' || c == '!' || c == '?' || c == '\n') {
                            capNext = 1;
                         }
                     }

                     result = builder.toString();
                     break;
                  }
               }

               // The input view gets the transformed text; the selection call then moves the
               // cursor to its end.
               textView.setText(result);
               EditText editor = activity.inputView;
               editor.setSelection(editor.getText().length());
            }

            return;
         }
         // Also reached for type 14. The host must implement SelectionCallback, which receives the
         // clicked time zone.
         default: {
            ItemListAdapter adapter = (ItemListAdapter) target;
            TimeZoneEntry selection = (TimeZoneEntry) payload;
            ((SelectionCallback) adapter.host).apply2(selection);
            return;
         }
      }
   }
}
