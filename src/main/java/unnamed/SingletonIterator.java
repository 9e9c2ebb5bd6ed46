/*
 * Iterator over exactly one value: the first next() returns it and sets consumed. After that,
 * hasNext() is false and next() calls IterationErrors.noSuchElement.
 */
package unnamed;

public final class SingletonIterator extends BaseIterator {
    public final Object value;
    public boolean consumed = false;

    public SingletonIterator(Object obj) {
        super(1);
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        IterationErrors.noSuchElement();
        return null;
    }
}
