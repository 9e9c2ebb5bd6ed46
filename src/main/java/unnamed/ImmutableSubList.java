/*
 * Read-only window onto a range of a parent immutable list that shares the parent's backing array
 * without copying. Each index is checked against the window's length and then shifted by offset
 * into the parent.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableListBase {
    public final ImmutableListBase parentList;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableListBase parentListObj, int offset, int length) {
        super(0);
        this.parentList = parentListObj;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int internalArrayStart() {
        // For example, a parent starting at 2 with offset 3 gives a start of 5.
        return parentList.internalArrayStart() + offset;
    }

    @Override
    public final int internalArrayEnd() {
        // The end is start plus length; with parent start 2, offset 3 and length 4, the range runs
        // from 5 to 9.
        return parentList.internalArrayStart() + offset + length;
    }

    @Override
    public final Object[] internalArray() {
        return parentList.internalArray();
    }

    @Override
    public final ImmutableListBase subList(int startIndex, int endIndex) {
        IndexChecks.checkPositionIndexes(startIndex, endIndex, length);
        int i = offset;
        // The request goes to the parent with both bounds shifted; subList(1, 3) on a view at
        // offset 5 asks the parent for 6 to 8.
        return parentList.subList(startIndex + i, endIndex + i);
    }

    @Override
    public final Object get(int index) {
        // Checking against this view's length first rejects an index that lies inside the parent
        // but beyond the window.
        IndexChecks.checkElementIndex(index, length);
        return parentList.get(index + offset);
    }

    @Override
    public final int size() {
        return length;
    }
}
