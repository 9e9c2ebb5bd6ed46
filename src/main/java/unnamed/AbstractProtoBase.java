/*
 * Abstract ProtoBase subclass that also implements ProtoInterface, always passing zero to the
 * ProtoBase constructor.
 */
package unnamed;

public abstract class AbstractProtoBase extends ProtoBase implements ProtoInterface {
    protected AbstractProtoBase() {
        super(0);
    }
}
