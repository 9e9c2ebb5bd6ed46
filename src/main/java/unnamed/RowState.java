/*
 * Plain mutable record tying a row's old and new positions and an index range to its view holder.
 */
package unnamed;

public final class RowState {
    public int oldPosition;
    public int newPosition;
    public int startIndex;
    public int endIndex;
    public ItemViewHolder holder;
}
