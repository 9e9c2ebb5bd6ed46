/*
 * Abstract serializer: subclasses write themselves to a SerializedOutput, compute their size, and
 * may store it in cachedSize.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoSerializer {
    protected int cachedSize;

    public abstract void writeTo(SerializedOutput out) throws IOException;

    public abstract int computeSize(SizingSchema schema);

    public abstract int serializedSize();
}
