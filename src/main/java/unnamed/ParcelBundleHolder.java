/*
 * Writes a parcelable holding a bundle, an item array, a count and metadata as tagged fields with
 * ids 1 to 4, between a header start and end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelBundleHolder extends AbstractParcelable {
	public static final Parcelable.Creator<ParcelBundleHolder> CREATOR = new CreatorFactory(13);
	public Bundle extras;
	public ParcelableItem[] items;
	public int count;
	public ParcelableMeta metadata;
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		int startPos = AppUtils.writeHeaderStart(out, 20293);
		AppUtils.writeBundleField(out, 1, this.extras);
		AppUtils.writeParcelableArrayField(out, 0x2, this.items, flags);
		int count = this.count;
		// The int count gets a field header of id 3 and size 4 bytes, then its value.
		AppUtils.writeTwoShorts(out, 0x3, 4);
		out.writeInt(count);
		AppUtils.writeParcelableField(out, 0x4, this.metadata, flags);
		AppUtils.writeHeaderEnd(out, startPos);
	}
}
