/*
 * Models an ID3 frame with id APIC that carries a MIME type, an optional description, a
 * picture-type number and the raw image bytes. writeTo passes only the picture type and the bytes
 * to the FrameWriter. equals and hashCode use all four fields and compare the byte array by
 * content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ApicFrame extends Id3Frame {
    public final String mimeType;
    public final byte[] pictureData;
    public final String description;
    public final int pictureType;

    public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public final void writeTo(FrameWriter frameWriter) {
        byte[] data = this.pictureData;
        frameWriter.write(this.pictureType, data);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ApicFrame.class != obj.getClass()) {
                return false;
            }
            ApicFrame apicFrame = (ApicFrame) obj;
            // mimeType is dereferenced directly, so it must not be null for equals to work;
            // description may be null.
            if (this.pictureType != apicFrame.pictureType || !this.mimeType.equals(apicFrame.mimeType) || !Objects.equals(this.description, apicFrame.description) || !Arrays.equals(this.pictureData, apicFrame.pictureData)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // mimeType must be non-null here as well. The seed 527 is 17 * 31 with pictureType added,
        // so pictureType 3 starts the chain at (3 + 527) * 31 = 16430.
        int hashCode = this.mimeType.hashCode();
        String desc = this.description;
        return (((((this.pictureType + 527) * 31) + hashCode) * 31) + (desc != null ? desc.hashCode() : 0)) * 31 + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final String toString() {
        String frameId = this.id;
        int length = frameId.length();
        String mime = this.mimeType;
        int length2 = mime.length();
        String desc = this.description;
        // In the capacity estimate, 14 and 11 are the lengths of the two literal labels, and
        // String.valueOf counts a null description as the 4 chars of "null"; the picture bytes are
        // not included in the text.
        StringBuilder sb = new StringBuilder(String.valueOf(desc).length() + 14 + length + 11 + length2);
        LayoutUtils.appendAll(sb, frameId, ": mimeType=", mime, ", description=");
        sb.append(desc);
        return sb.toString();
    }
}
