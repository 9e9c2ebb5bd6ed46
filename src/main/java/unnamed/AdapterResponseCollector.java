/*
 * Keeps one AdapterResponseInfo per ad response in both an ordered list and a key map that share
 * the same record objects, with keyOf supplying the key. addEntryAt creates a record once per key
 * at a chosen list position. updateEntry fills in its latency and error and may mark it selected.
 * removeEntry resolves a selected position and blanks latency and error on every later record. A
 * flag picks cache key or class name as the key, so all three calls depend on it reading the same
 * way.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterResponseCollector {
   public final String key;
   /**
    * Map values are the same objects held in entries, so an update made through the map shows in
    * the list.
    */
   public final Map entriesByKey = Collections.synchronizedMap(new HashMap());
   public final List entries = Collections.synchronizedList(new ArrayList());
   /**
    * Set by updateEntry only for the first known response it sees; later updates leave it alone.
    */
   public AdResponse lastEntry = null;
   public AdapterLoader adapterLoader = null;
   public AdapterResponseInfo lastSelected = null;

   public AdapterResponseCollector(String key) {
      this.key = key;
   }

   public static String keyOf(AdResponse response) {
      return ((Boolean)AdsSettings.settingsManager.flags.get(AdsFlagKeys.USE_CACHE_KEY_FLAG)).booleanValue()?response.cacheKey:response.className;
   }

   public final void removeEntry(AdResponse response) {
      String entryKey = keyOf(response);
      Object entry = this.entriesByKey.get(entryKey);
      int index = this.entries.indexOf(entry);
      // When the response has no record, or its record is not in the list, indexOf gives -1 and
      // the previously selected record's position is used instead.
      if(index < 0 || index >= this.entriesByKey.size()) {
         index = this.entries.indexOf(this.lastSelected);
      }

      // If neither position is valid, nothing changes, including lastSelected.
      if(index >= 0 && index < this.entriesByKey.size()) {
         this.lastSelected = (AdapterResponseInfo)this.entries.get(index);

         // Clear the results of every entry after the selected one.
         for(int i = index + 1; i < this.entries.size(); ++i) {
            AdapterResponseInfo info = (AdapterResponseInfo)this.entries.get(i);
            info.latency = 0L;
            info.error = null;
         }

      }
   }

   public final void addEntryAt(AdResponse response, int index) {
      synchronized(this) {
         String entryKey = keyOf(response);
         // A key that already has a record is ignored, so the first response added under a key
         // keeps its place and extras.
         if(!this.entriesByKey.containsKey(entryKey)) {
            Bundle bundle = new Bundle();
            JSONObject extras = response.extras;
            Iterator keys = extras.keys();

            while(keys.hasNext()) {
               String name = (String)keys.next();

               try {
                  // A key whose getString throws is skipped rather than failing the whole add.
                  bundle.putString(name, extras.getString(name));
               } catch (JSONException e) {
               }
            }

            AdapterResponseInfo info = new AdapterResponseInfo(response.adapterClassName, 0L, (AdapterError)null, bundle, response.adSourceName, response.adSourceId, response.adSourceInstanceName, response.adSourceInstanceId);

            try {
               // An index past the list's end is logged, yet the record is still put in the map
               // below, so updateEntry can reach it while entries never lists it.
               this.entries.add(index, info);
            } catch (IndexOutOfBoundsException e) {
               AppGlobals.INSTANCE.logger.error("AdapterResponseInfoCollector.addAdapterResponseInfoEntryAtLocation", e);
            }

            this.entriesByKey.put(entryKey, info);
         }
      }
   }

   public final void updateEntry(AdResponse response, long latency, AdapterError error, boolean select) {
      String entryKey = keyOf(response);
      // Responses never added through addEntryAt are ignored.
      if(this.entriesByKey.containsKey(entryKey)) {
         if(this.lastEntry == null) {
            this.lastEntry = response;
         }

         AdapterResponseInfo info = (AdapterResponseInfo)this.entriesByKey.get(entryKey);
         info.latency = latency;
         info.error = error;
         // Selection moves only when the caller asks and the flag is on; otherwise lastSelected
         // keeps its earlier value.
         if(((Boolean)AdsSettings.settingsManager.flags.get(AdsFlagKeys.UPDATE_SELECTED_FLAG)).booleanValue() && select) {
            this.lastSelected = info;
         }

      }
   }
}
