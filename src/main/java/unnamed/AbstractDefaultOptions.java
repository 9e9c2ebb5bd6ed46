/*
 * Option base type whose constructor passes a zero flag value to its parent; the public
 * default-flags constant is also zero.
 */
package unnamed;

public abstract class AbstractDefaultOptions extends BaseOptions implements IOptions {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
   }

   protected AbstractDefaultOptions() {
      super(0);
   }
}
