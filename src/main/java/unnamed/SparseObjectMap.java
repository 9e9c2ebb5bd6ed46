/*
 * Map from int keys to objects that keeps keys sorted in one array and values at the same indexes
 * in a second array, with size counting the slots in use. Lookups use binary search; a value equal
 * to AdsUtil.lock marks a removed slot that get reports as null and put may reuse. Arrays grow by
 * copying and inserts shift the tail right.
 */
package unnamed;

import java.util.Arrays;

public final class SparseObjectMap implements Cloneable {
  public Object[] values;
  public int[] keys;
  public int size;

  public SparseObjectMap() {
    // Picks the first (1 << i) - 12 that is at least 40: 4, 20, then 52 at i = 6, giving an
    // initial capacity of 52 / 4 = 13.
    for (int i = 4; i < 32; ++i) {
      int n = (1 << i) - 12;
      if (40 <= n) {
        final int n2 = n / 4;
        this.keys = new int[n2];
        this.values = new Object[n2];
        return;
      }
    }
    final int n2;
    n2 = 40 / 4;
    this.keys = new int[n2];
    this.values = new Object[n2];
  }

  public final Object get(int n) {
    // binarySearch returns the index when the key is found and a negative value otherwise, so a
    // miss and a removed slot both return null.
    n = AspectRatios.binarySearch(this.size, n, this.keys);
    if (n >= 0 && this.values[n] != AdsUtil.lock) {
      return this.values[n];
    }
    return null;
  }

  public final void put(int n, Object o) {
    final int a = AspectRatios.binarySearch(this.size, n, this.keys);
    if (a >= 0) {
      this.values[a] = o;
      return;
    }
    // For a miss, a is the complement of the insertion point, so ~a is where the key belongs in
    // sorted order.
    final int n2 = ~a;
    // A removed slot that sits exactly at the insertion point is reused without moving anything.
    if (n2 < this.size && this.values[n2] == AdsUtil.lock) {
      this.keys[n2] = n;
      this.values[n2] = o;
      return;
    }
    if (this.size >= this.keys.length) {
      // Growth uses the same formula as the constructor: at size 13, n3 is 56, the first fit is
      // 116 at i = 7, and the new capacity is 29.
      final int n3 = (this.size + 1) * 4;
      int n4 = 0;
      Label_0103: {
        for (int i = 4; i < 32; ++i) {
          final int n5 = (1 << i) - 12;
          if (n3 <= n5) {
            n4 = (n5 / 4);
            break Label_0103;
          }
        }
        n4 = n3 / 4;
      }
      this.keys = Arrays.copyOf(this.keys, n4);
      this.values = Arrays.copyOf(this.values, n4);
    }
    // Moves entries from n2 up to size one slot right to open room for the new key; inserting at
    // the end moves nothing.
    if (this.size - n2 != 0) {
      final int[] keys = this.keys;
      ArrayRanges.copyIntRange(n2 + 1, n2, this.size, keys, keys);
      final Object[] values = this.values;
      ArrayRanges.copyObjectRange(n2 + 1, n2, this.size, values, values);
    }
    this.keys[n2] = n;
    this.values[n2] = o;
    ++this.size;
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    final SparseObjectMap sparseObjectMap = (SparseObjectMap)super.clone();
    // Array clones are shallow, so the copy has its own key and value arrays but shares the value
    // objects.
    sparseObjectMap.keys = this.keys.clone();
    sparseObjectMap.values = this.values.clone();
    return sparseObjectMap;
  }

  @Override
  public final String toString() {
    if (this.size <= 0) {
      return "{}";
    }
    final StringBuilder sb = new StringBuilder(this.size * 28);
    sb.append('{');
    for (int i = 0; i < this.size; ++i) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(this.keys[i]);
      sb.append('=');
      final Object value = this.values[i];
      // A map stored as its own value prints as (this Map) instead of recursing without end.
      if (value != this) {
        sb.append(value);
      }
      else {
        sb.append("(this Map)");
      }
    }
    sb.append('}');
    return sb.toString();
  }
}
