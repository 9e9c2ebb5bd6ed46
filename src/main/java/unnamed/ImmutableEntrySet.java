package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

/** A list view of the entries of a map that stores its keys and values in one alternating array. */
public final class ImmutableEntrySet extends ImmutableCollectionBase {

  public final CompactImmutableMap map;

  public ImmutableEntrySet(CompactImmutableMap map) {
    this.map = map;
  }

  @Override
  public final int size() {
    return map.size;
  }

  @Override
  public final boolean isView() {
    return true;
  }

  @Override
  public final Object get(int i) {
    CompactImmutableMap map = this.map;
    int index = i;
    Checks.checkElementIndex(index, map.size);
    int offset = index * 2;
    Object key = map.keysAndValues[offset];
    Objects.requireNonNull(key);
    Object value = map.keysAndValues[offset + 1];
    Objects.requireNonNull(value);
    return new AbstractMap.SimpleImmutableEntry<>(key, value);
  }

}
