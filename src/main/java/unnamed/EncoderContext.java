/*
 * Single-use context that forwards exactly one value to a ValueWriter, tagged with the fieldName
 * and inline settings held in its public fields. A second encode call on the same context throws
 * EncodeException.
 */
package unnamed;

import java.io.IOException;

public final class EncoderContext implements ValueContext {
    public final ValueWriter encoder;
    public boolean encoded;
    public FieldInfo fieldName;
    public boolean inline;

    public EncoderContext(ValueWriter encoder) {
        this.encoded = false;
        this.inline = false;
        this.encoder = encoder;
    }

    @Override
    public final ValueContext encodeString(String string) {
        if (this.encoded) {
            throw new EncodeException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        ValueWriter writer = this.encoder;
        FieldInfo name = this.fieldName;
        boolean isInline = this.inline;
        writer.writeString(name, string, isInline);
        return this;
    }

    @Override
    public final ValueContext encodeBoolean(boolean value) throws IOException {
        if (this.encoded) {
            throw new EncodeException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // A boolean goes through writeInt as the int 1 or 0, under the same field and inline
        // setting.
        this.encoder.writeInt(this.fieldName, value ? 1 : 0, this.inline);
        return this;
    }
}
