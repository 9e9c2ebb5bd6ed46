/*
 * BinderBase subclass that adds nothing and passes its descriptor and connection handler straight
 * to the superclass.
 */
package unnamed;

public final class ServiceBinding extends BinderBase {

    public ServiceBinding(ServiceDescriptor descriptor, ServiceConnectionHandler handler) {
        super(descriptor, handler);
    }
}
