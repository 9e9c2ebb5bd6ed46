/*
 * Builder wrapper that edits its wrapped ListOps message. Each method first calls ensureMutable,
 * then takes the item from its holder and either appends it or sets it at its index.
 */
package unnamed;

public final class ListBuilder extends BaseWrapper {
     public final void addItem(ItemHolder holder) {
        this.ensureMutable();
        Object target = this.message;
        Item item = (Item) holder.get();
        ListOps.appendItem((ListOps) target, item);
    }

     public final void setItem(IndexedItemHolder holder) {
        this.ensureMutable();
        Object target = this.message;
        IndexedItem itemData = (IndexedItem) holder.get();
        ListOps.setItemAt((ListOps) target, (IndexedItem) itemData);
    }

    public ListBuilder(MessageHost host) {
        super(host);
    }
}
