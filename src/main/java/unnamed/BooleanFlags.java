/*
 * Parcelable carrier for three booleans, built from fixed values or copied from a FlagSource, and
 * read back through a CreatorFactory created with 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanFlags extends AbstractParcelable {
    public static final Parcelable.Creator<BooleanFlags> CREATOR = new CreatorFactory(7);
    public final boolean first;
    public final boolean second;
    public final boolean third;

    public BooleanFlags(boolean first, boolean second, boolean third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public BooleanFlags(FlagSource flags) {
        this(flags.first, flags.second, flags.third);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The body sits between writeHeaderStart and writeHeaderEnd, which receives the returned
        // start position. Each flag is written as the int 1 or 0, after a writeTwoShorts call with
        // its own number (2, 3 or 4) and 4, matching the 4-byte int.
        int start = AppUtils.writeHeaderStart(out, 20293);
        AppUtils.writeTwoShorts(out, 2, 4);
        out.writeInt(first ? 1 : 0);
        AppUtils.writeTwoShorts(out, 3, 4);
        out.writeInt(second ? 1 : 0);
        AppUtils.writeTwoShorts(out, 4, 4);
        out.writeInt(third ? 1 : 0);
        AppUtils.writeHeaderEnd(out, start);
    }
}
