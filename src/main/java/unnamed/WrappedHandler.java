/*
 * Passes its Builder to AbstractBuilder and adds nothing of its own.
 */
package unnamed;

public final class WrappedHandler extends AbstractBuilder {
   public WrappedHandler(Builder builder) {
      super(builder);
   }
}
