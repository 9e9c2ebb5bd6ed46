/*
 * Immutable pair of a time in microseconds and a position, compared by both values. ZERO is the
 * shared 0/0 instance. The constructor takes time first and position second, the reverse of the
 * field declaration order.
 */
package unnamed;

public final class TimestampPosition {
    public static final TimestampPosition ZERO = new TimestampPosition(0, 0);
    public final long position;
    public final long timeUs;

    public TimestampPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so instances of a subclass never compare equal to a plain
        // instance.
        if (obj != null && TimestampPosition.class == obj.getClass()) {
            TimestampPosition timestampPosition = (TimestampPosition) obj;
            if (this.timeUs == timestampPosition.timeUs && this.position == timestampPosition.position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.timeUs;
        long j2 = this.position;
        // Each long is truncated to its low 32 bits; timeUs 1 and position 2 give 1*31 + 2 = 33.
        return (((int) j) * 31) + ((int) j2);
    }

    @Override
    public final String toString() {
        long j = this.timeUs;
        long j2 = this.position;
        // Capacity covers both numbers plus "[timeUs=" (8) and ", position=" (11), which make the
        // 19, and one more for "]".
        StringBuilder sb = new StringBuilder(String.valueOf(j).length() + 19 + String.valueOf(j2).length() + 1);
        MiscUtils.appendLong(sb, "[timeUs=", j, ", position=");
        return sb.append(j2).append("]").toString();
    }
}
