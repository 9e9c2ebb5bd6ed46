/*
 * Looks up ProtoInfo for a class and reports whether a class has an adapter.
 */
package unnamed;

public interface TypeAdapterLookup {
    ProtoInfo getInfo(Class cls);

    boolean hasAdapter(Class cls);
}
