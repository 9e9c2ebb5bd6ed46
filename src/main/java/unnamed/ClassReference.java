/*
 * Wraps a plain Java Class so it can be used where a ClassContainer is expected, with equality and
 * hash taken from the wrapped class.
 */
package unnamed;

/**
 * Refers to a Java class where Kotlin reflection is not available.
 */
public final class ClassReference implements ClassContainer {

    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override public final boolean equals(Object other) {
        // Two references are equal exactly when they wrap equal Class objects.
        return other instanceof ClassReference && jClass.equals(((ClassReference) other).jClass);
    }

    @Override public final int hashCode() {
        return jClass.hashCode();
    }

    @Override public final String toString() {
        return jClass + " (Kotlin reflection is not available)";
    }
}
