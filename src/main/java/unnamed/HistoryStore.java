/*
 * Keeps conversion history as one delimited string in private shared preferences. loadHistory
 * parses it into entries, newest first. addEntry rebuilds the whole list and writes it back: it
 * reads the stored list, drops any entry with the same key, puts the new entry first, trims the
 * list to a size limit and re-encodes it. clearHistory deletes the stored value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlarex.unitconverter.application.UnitConverterApplication;

import java.util.ArrayList;

public abstract class HistoryStore {
   private static final String SHARED_PREFS = "ucV3Prefs";
   private static final String HISTORY_KEY = "history";
   public static final String RECORD_SEPARATOR = String.valueOf('\u001e');

   public static ArrayList loadHistory(ContextHost context) {
      ArrayList<HistoryEntry> history = new ArrayList<>();
      SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
      // A missing key defaults to empty, so the first run returns an empty list.
      String encoded = prefs.getString(HISTORY_KEY, "");
      if (encoded.isEmpty()) {
         return history;
      }
      // The record separator is quoted so it splits as a literal, and the -1 limit keeps empty
      // pieces, which the loop then skips.
      String[] records = encoded.split(java.util.regex.Pattern.quote(RECORD_SEPARATOR), -1);
      for (String record : records) {
         if (record.isEmpty()) {
            continue;
         }
         // The field separator is used as a regular expression here, unlike the quoted record
         // separator.
         String[] fields = record.split(HistoryEntry.SEPARATOR, -1);
         HistoryEntry entry = null;
         // A record with fewer than eight fields, or with a non-numeric value in the first three,
         // is dropped silently. Any fields past the eighth are ignored.
         if (fields.length >= 8) {
            try {
               entry = new HistoryEntry(
                  Integer.parseInt(fields[0]),
                  Integer.parseInt(fields[1]),
                  Integer.parseInt(fields[2]),
                  fields[3],
                  fields[4],
                  fields[5],
                  fields[6],
                  fields[7]
               );
            } catch (NumberFormatException ignored) {
               entry = null;
            }
         }
         if (entry != null) {
            history.add(entry);
         }
      }
      return history;
   }

   public static void addEntry(ContextHost context, HistoryEntry entry) {
      ArrayList<HistoryEntry> history = loadHistory(context);

      String key = entry.getKey();
      // Iterating backwards lets removals happen without shifting indices the loop has yet to
      // visit. Every duplicate of the key is removed, not just the first.
      for (int i = history.size() - 1; i >= 0; i--) {
         if (key.equals(history.get(i).getKey())) {
            history.remove(i);
         }
      }

      // Putting the entry at index 0 keeps the list newest first, so trimming from the end
      // discards the oldest entries.
      history.add(0, entry);

      UnitConverterApplication app = (UnitConverterApplication) context.getApplicationContext();
      int maxItems = 50;
      // The large setting takes precedence: if both flags are on, the limit is 1000, not 250.
      if (app.isLargeHistoryEnabled()) {
         maxItems = 1000;
      } else if (app.isMediumHistoryEnabled()) {
         maxItems = 250;
      }
      while (history.size() > maxItems) {
         history.remove(history.size() - 1);
      }

      StringBuilder builder = new StringBuilder();
      for (HistoryEntry item : history) {
         if (builder.length() > 0) {
            builder.append(RECORD_SEPARATOR);
         }
         // The fields are written in the same order loadHistory reads them: three integers
         // followed by five strings.
         builder.append(item.categoryPos).append(HistoryEntry.SEPARATOR)
            .append(item.fromIdx).append(HistoryEntry.SEPARATOR)
            .append(item.toIdx).append(HistoryEntry.SEPARATOR)
            .append(item.input).append(HistoryEntry.SEPARATOR)
            .append(item.title).append(HistoryEntry.SEPARATOR)
            .append(item.fromUnit).append(HistoryEntry.SEPARATOR)
            .append(item.toUnit).append(HistoryEntry.SEPARATOR)
            .append(item.result);
      }

      SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
      // apply() commits to memory at once and writes to disk in the background.
      prefs.edit().putString(HISTORY_KEY, builder.toString()).apply();
   }

   public static void clearHistory(ContextHost context) {
      context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit().remove(HISTORY_KEY).apply();
   }
}
