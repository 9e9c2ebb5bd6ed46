/*
 * Groups one track's info, sample table and output with a mutable current format and sample index.
 * trueHdHelper exists only when the track's sample MIME type is "audio/true-hd" and is null
 * otherwise, so users must check it.
 */
package unnamed;

public final class TrackOutputHolder {
    public final TrackInfo format;
    public final TrackSampleTable sampleReader;
    public final TrackOutput trackHelper;
    public final TrueHdHelper trueHdHelper;
    public TrackOutput2 currentFormat;
    public int sampleIndex;

    public TrackOutputHolder(TrackInfo trackInfo, TrackSampleTable sampleTable, TrackOutput trackOutput) {
        this.format = trackInfo;
        this.sampleReader = sampleTable;
        this.trackHelper = trackOutput;
        this.trueHdHelper = "audio/true-hd".equals(trackInfo.format.sampleMimeType) ? new TrueHdHelper() : null;
    }
}
