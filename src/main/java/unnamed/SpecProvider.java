/*
 * Single-method interface that supplies a SizeSpec through getSpec.
 */
package unnamed;

public interface SpecProvider {
    SizeSpec getSpec();
}
