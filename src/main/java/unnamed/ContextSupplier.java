/*
 * Minimal supplier contract whose single get method yields an untyped object.
 */
package unnamed;

public interface ContextSupplier {

	Object get();

}
