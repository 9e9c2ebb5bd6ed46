/*
 * Name/value pair for an HTTP header, with value-based equality, a matching hash and a readable
 * string form.
 */
package unnamed;

import android.text.TextUtils;

public final class HttpHeader {
   public final String name;
   public final String value;

   public HttpHeader(String name, String value) {
      super();
      this.name = name;
      this.value = value;
   }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null) {
                Class cls = obj.getClass();
                // Requires the exact class rather than instanceof, so a subclass instance never
                // compares equal; TextUtils.equals treats two nulls as equal.
                if (HttpHeader.class == cls) {
                    HttpHeader other = (HttpHeader) obj;
                    if (TextUtils.equals(this.name, other.name) && TextUtils.equals(this.value, other.value)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      // Standard 31-multiplier mix, e.g. a name hash of 2 and a value hash of 5 give 2 * 31 + 5 =
      // 67.
      return nameHash * 31 + this.value.hashCode();
   }

    @Override
    public final String toString() {
        String name = this.name;
        String value = this.value;
        // Presizes the builder: 19 is the fixed text "Header[name=" (12) plus ",value=" (7), and 1
        // more covers the closing bracket; String.valueOf counts a null as "null".
        StringBuilder builder = new StringBuilder(String.valueOf(name).length() + 19 + String.valueOf(value).length() + 1);
        StringBuilders.append(builder, "Header[name=", name, ",value=", value);
        return builder.append("]").toString();
    }
}
