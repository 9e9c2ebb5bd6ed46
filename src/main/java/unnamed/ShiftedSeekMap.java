/*
 * Forwards everything to the original seek source except the seek points. Those come from a second
 * source, with their positions moved by a fixed offset and their times unchanged.
 */
package unnamed;

/** A seek point source that offsets the positions of the seek points of another source. */
public final class ShiftedSeekMap extends ForwardingSeekSource {
  public final SeekPointSource source;
  public final OffsetInfo timeShift;

  public ShiftedSeekMap(OffsetInfo timeShift, SeekPointSource original, SeekPointSource shifted) {
    // The parent receives the original source, while the seek points come from the source held in
    // the source field.
    super(original);
    source = shifted;
    this.timeShift = timeShift;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    SeekPoints seekPoints = source.getSeekPoints(timeUs);
    TimestampPosition first = seekPoints.first;
    TimestampPosition shiftedFirst =
        new TimestampPosition(first.time, first.position + timeShift.offset);
    TimestampPosition second = seekPoints.second;
    TimestampPosition shiftedSecond =
        new TimestampPosition(second.time, second.position + timeShift.offset);
    // Both points of the pair are shifted by the same offset.
    return new SeekPoints(shiftedFirst, shiftedSecond);
  }
}
