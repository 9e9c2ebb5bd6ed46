/*
 * Immutable value for one chapter of a timeline: a start and end time in milliseconds, a hidden
 * flag and an optional title. Either time may be the unset sentinel -9223372036854775807L, which
 * toString prints as UNSET for the start and leaves out for the end. equals and hashCode both
 * cover all four fields.
 */
package unnamed;

import java.util.Objects;

public final class Chapter implements Timeline {
    public final long startTimeMs;
    public final long endTimeMs;
    public final boolean hidden;
    public final Text title;

    public Chapter(long startTimeMs, long endTimeMs, boolean hidden, Text title) {

        // The order check applies only when both bounds are set, so start 5000 with an unset end
        // passes, while start 5000 with end 4000 fails.
        Preconditions.checkArgument(startTimeMs == -9223372036854775807L || endTimeMs == -9223372036854775807L || startTimeMs <= endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.hidden = hidden;
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj)  {
        return this == obj || obj != null && Chapter.class == obj.getClass() && startTimeMs == ((Chapter)obj).startTimeMs && endTimeMs == ((Chapter)obj).endTimeMs && hidden == ((Chapter)obj).hidden && Objects.equals(title, ((Chapter) obj).title);
    }

    @Override
    public final int hashCode() {
        int h = 17;
        h = (h * 31 + Long.hashCode(startTimeMs)) * 31 + Long.hashCode(endTimeMs);
        Text title = this.title;
        return (h * 31 + (hidden?1:0)) * 31 + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final String toString() {
        long startTimeMs = this.startTimeMs;
        Object startTimeMsObj = startTimeMs == -9223372036854775807L ? "UNSET" : Long.valueOf(startTimeMs);
        long endTimeMs = this.endTimeMs;
        String startText = startTimeMsObj.toString();
        String endText = endTimeMs == -9223372036854775807L ? "" : (new StringBuilder(12 + String.valueOf(endTimeMs).length())).append(", endTimeMs=").append(endTimeMs).toString();
        Text title = this.title;
        String titleText = title == null ? "" : ", title=".concat(title.toString());
        String hiddenText = true == hidden ? ", hidden" : "";
        // Capacity 21 is the length of "Chapter: startTimeMs=" and 12 that of ", endTimeMs="; for
        // start 1000, unset end, hidden and no title the result is "Chapter: startTimeMs=1000,
        // hidden".
        StringBuilder builder = new StringBuilder(startText.length() + 21 + endText.length() + hiddenText.length() + titleText.length());
        builder.append("Chapter: startTimeMs=").append(startText).append(endText).append(hiddenText);
        return builder.append(titleText).toString();
    }
}
