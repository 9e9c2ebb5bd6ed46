/*
 * Key/value pair of a string key and a Long value, with equality, hashing and string form based on
 * both fields.
 */
package unnamed;

/**
 * A key/value preference entry.
 */
public final class Preference {
  public final String key;
  public final Long value;

  public Preference(String key, Long value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Preference)) {
      return false;
    }
    Preference entity = (Preference) o;
    // Both fields must be non-null, because a null key or value on this instance throws
    // NullPointerException.
    return key.equals(entity.key) && value.equals(entity.value);
  }

  @Override
  public final int hashCode() {
    int result = key.hashCode();
    // Standard 31-based combination; for example, key hash 1 and value hash 2 give 33.
    result = 31 * result + value.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "Preference(key=" + key + ", value=" + value + ")";
  }
}
