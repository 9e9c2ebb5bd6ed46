/*
 * Holds one attached object, with MIME type, filename, description and raw bytes, as an Id3Frame
 * with an empty id. Equality and hashing use all four values and compare the byte array by
 * content. mimeType may be null, but equals and hashCode call methods on filename and description,
 * so those must be non-null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class MimeAttachment extends Id3Frame {
    public final String description;
    public final String filename;
    public final String mimeType;
    public final byte[] data;

    public MimeAttachment(String mimeType, String filename, String description, byte[] data) {
        // The frame id passed up is empty, so toString output starts with ": mimeType=".
        super("");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MimeAttachment.class != obj.getClass()) {
            return false;
        }
        MimeAttachment mimeAttachment = (MimeAttachment) obj;
        // Arrays.equals compares the byte contents, so two attachments with equal but separate
        // arrays are equal.
        return Objects.equals(this.mimeType, mimeAttachment.mimeType) && this.filename.equals(mimeAttachment.filename) && this.description.equals(mimeAttachment.description) && Arrays.equals(this.data, mimeAttachment.data);
    }

    @Override
    public final int hashCode() {
        String mimeType = this.mimeType;
        // Folds the values as ((m + 527) * 31 + f) * 31 + d, times 31, plus the array hash, where
        // m is 0 for a null MIME type. For example, with m = 0 the first step gives 527 * 31 =
        // 16337.
        return Arrays.hashCode(this.data) + (((((((mimeType != null ? mimeType.hashCode() : 0) + 527) * 31) + this.filename.hashCode()) * 31) + this.description.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        String frameId = this.id;
        int length = frameId.length();
        String mimeType = this.mimeType;
        // Presizes the builder. The fixed labels ": mimeType=", ", filename=" and ", description="
        // are 11, 11 and 14 characters.
        int length2 = String.valueOf(mimeType).length() + length + 11 + 11;
        String filename = this.filename;
        int length3 = filename.length() + length2 + 14;
        String description = this.description;
        StringBuilder sb = new StringBuilder(description.length() + length3);
        sb.append(frameId);
        sb.append(": mimeType=");
        sb.append(mimeType);
        sb.append(", filename=");
        sb.append(filename);
        sb.append(", description=");
        sb.append(description);
        return sb.toString();
    }
}
