/*
 * Read-only iterator over a holder's strings, capturing that list's iterator at construction and
 * refusing removal.
 */
package unnamed;

import java.util.Iterator;

public final class StringListIterator implements Iterator {
    public final Iterator iterator;

    public StringListIterator(StringListHolder holder) {
      this.iterator = holder.strings.iterator();
   }

    @Override
    public final boolean hasNext() {
      return this.iterator.hasNext();
   }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
   }

    @Override
    public final Object next() {
      // An element that is not a String raises ClassCastException here.
      return (String)this.iterator.next();
   }
}
