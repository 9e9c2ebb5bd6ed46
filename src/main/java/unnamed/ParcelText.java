/*
 * Parcelable wrapper around a single string, written through AppUtils and created through the
 * shared CreatorFactory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelText extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelText> CREATOR = new CreatorFactory(6);
    public final String value;
    public ParcelText(String value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here must be passed to writeHeaderEnd after the field is written.
        int headerStart = AppUtils.writeHeaderStart(out, 20293);
        AppUtils.writeStringField(out, 15, value);
        AppUtils.writeHeaderEnd(out, headerStart);
    }
}
