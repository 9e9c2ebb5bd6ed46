/*
 * Only forwards a Builder to the AbstractBuilder constructor, adding no behavior.
 */
package unnamed;

public final class SelectionAdapter extends AbstractBuilder {

    public SelectionAdapter(Builder builder) {
        super(builder);
    }

}
