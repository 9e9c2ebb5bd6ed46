/*
 * Immutable item record written to a parcel as five tagged fields: action, category, label,
 * description and id under ids 1 to 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelItemInfo extends AbstractParcelable {
	public static final Parcelable.Creator<ParcelItemInfo> CREATOR = new CreatorFactory(11);
	public final int category;
	public final int action;
	public final int id;
	public final String label;
	public final String description;
	/**
	 * Arguments take action before category; both are ints, so the compiler cannot catch them
	 * passed the other way round.
	 */
	public ParcelItemInfo(int action, int category, int id, String label, String description) {
		this.action = action;
		this.category = category;
		this.label = label;
		this.description = description;
		this.id = id;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		int startPos = AppUtils.writeHeaderStart(out, 20293);
		// Each int field is a header with its id and a size of 4, the bytes writeInt adds.
		AppUtils.writeTwoShorts(out, 0x1, 4);
		out.writeInt(this.action);
		AppUtils.writeTwoShorts(out, 0x2, 4);
		out.writeInt(this.category);
		AppUtils.writeStringField(out, 0x3, this.label);
		AppUtils.writeStringField(out, 0x4, this.description);
		AppUtils.writeTwoShorts(out, 0x5, 4);
		out.writeInt(this.id);
		AppUtils.writeHeaderEnd(out, startPos);
	}
}
