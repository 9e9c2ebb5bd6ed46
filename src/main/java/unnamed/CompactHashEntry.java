/*
 * A Map.Entry view of one key in an f14 map. The key is fixed, and a slot index is cached. When
 * e() returns a Map, reads and writes go to it by key; otherwise refreshIndex revalidates the
 * index before the arrays from b() and c() are touched. equals and hashCode follow the Map.Entry
 * contract: equality of key and value, and the key hash XOR the value hash.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class CompactHashEntry implements Map.Entry {
   public final Object key;
   public final f14 map;
   public int index;

   public CompactHashEntry(f14 map, int index) {
      Objects.requireNonNull(map);
      this.map = map;
      // The key is captured once here and never changes, even if the map later moves or drops it.
      this.key = map.b()[index];
      this.index = index;
   }

   // Re-resolves the cached index if the map has been modified since.
   public final void refreshIndex() {
      int index = this.index;
      Object key = this.key;
      f14 map = this.map;
      // The index is stale if it is -1, at or past size(), or the slot now holds a different key;
      // i(key) then supplies the new index. A result of -1 is treated as absent by the callers
      // below.
      if(index == -1 || index >= map.size() || !Objects.equals(key, map.b()[this.index])) {
         this.index = map.i(key);
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)other;
         if(!Objects.equals(this.getKey(), entry.getKey()) || !Objects.equals(this.getValue(), entry.getValue())) {
            result = false;
            return result;
         }

         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      f14 map = this.map;
      Map delegate = map.e();
      Object value;
      if(delegate != null) {
         value = delegate.get(this.key);
      } else {
         this.refreshIndex();
         // A missing key reads as null, the same as a present key with a null value.
         if(this.index == -1) {
            value = null;
         } else {
            value = map.c()[this.index];
         }
      }

      return value;
   }

   @Override
   public final int hashCode() {
      Object key = this.getKey();
      int valueHash = 0;
      int keyHash;
      if(key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      Object value = this.getValue();
      if(value != null) {
         valueHash = value.hashCode();
      }

      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object value) {
      f14 map = this.map;
      Map delegate = map.e();
      Object key = this.key;
      if(delegate != null) {
         value = delegate.put(key, value);
      } else {
         this.refreshIndex();
         Object previous;
         // If the key is gone, setValue inserts it again through put and reports null as the
         // previous value.
         if(this.index == -1) {
            map.put(key, value);
            value = null;
         } else {
            previous = map.c()[this.index];
            // Overwrites the slot in the c() array directly, without going through put.
            map.c()[this.index] = value;
            value = previous;
         }
      }

      return value;
   }

   @Override
   public final String toString() {
      String keyText = String.valueOf(this.getKey());
      String valueText = String.valueOf(this.getValue());
      // Presized for the key text, the "=" and the value text.
      StringBuilder builder = new StringBuilder(keyText.length() + 1 + valueText.length());
      builder.append(keyText);
      builder.append("=");
      builder.append(valueText);
      return builder.toString();
   }
}
