package unnamed;

import com.torlarex.unitconverter.converter.LegacySideBySideActivity;

/** Which list of the side-by-side view a unit choice is for: type 2 the first, any other the second. */
public final class SegmentAdapter {
    public final int type;
    public final LegacySideBySideActivity activity;

    public SegmentAdapter(int type, LegacySideBySideActivity activity) {
        this.type = type;
        this.activity = activity;
    }
}
