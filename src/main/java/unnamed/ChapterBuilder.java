/*
 * Builder type that only forwards the given Builder to AbstractBuilder.
 */
package unnamed;

public final class ChapterBuilder extends AbstractBuilder {

    public ChapterBuilder(Builder builder) {
        super(builder);
    }
}
