/*
 * Reads a JPEG marker by marker to find XMP metadata describing an embedded video, then hands the
 * bytes from the video start to an inner extractor. sniff only peeks, checking for the
 * start-of-image marker and a presence attribute set to 1. read is a state machine driven by
 * repeated calls, cycling through marker, segment size and segment body until the start-of-scan
 * marker. If the parsed layout gave a video offset, read seeks there, sniffs it with a
 * JpegExtractor and forwards later reads and seeks shifted by that offset; otherwise it ends with
 * an unseekable map.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An extractor that extracts media from a Motion Photo.
 */
public final class JpegSniffer implements Extractor {

  /**
   * read dispatches on these; STATE_ENDED is set only by outputUnseekableMap and makes every later
   * read return RESULT_END_OF_INPUT.
   */
  private static final int STATE_READING_MARKER = 0;
  private static final int STATE_READING_SEGMENT_SIZE = 1;
  private static final int STATE_READING_METADATA_SEGMENT = 2;
  private static final int STATE_READING_MOTION_PHOTO_VIDEO = 4;
  private static final int STATE_OUTPUTTING_VIDEO = 5;
  private static final int STATE_ENDED = 6;

  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;
  private static final int RESULT_END_OF_INPUT = -1;

  private static final long POSITION_UNSET = -1L;
  private static final long TIME_UNSET = -9223372036854775807L;

  private static final int SOI_SEGMENT_MARKER = 0xFFD8;
  private static final int EXIF_SEGMENT_MARKER = 0xFFE1;
  private static final int SOS_SEGMENT_MARKER = 0xFFDA;
  private static final int RST0_SEGMENT_MARKER = 0xFFD0;
  private static final int EOI_SEGMENT_MARKER = 0xFFD9;
  private static final int TEM_SEGMENT_MARKER = 0xFF01;

  public final ByteBuffer2 scratchBuffer;

  public MotionPhotoDescription motionPhotoDescription;

  public ExtractorOutput output;
  public int state;
  /**
   * Byte offset of the embedded video in the whole file, POSITION_UNSET until a complete layout is
   * parsed; whether it is set decides what happens at start of scan.
   */
  public long motionPhotoOffset;

  public int jpegMarker;
  public int segmentLength;
  /**
   * lastInput and offsetReader cache the offset-shifting wrapper so it is rebuilt only when read
   * is handed a different input object.
   */
  public ExtractorInput lastInput;
  public ValueHolder offsetReader;
  public JpegExtractor jpegExtractor;

  public JpegSniffer() {
    scratchBuffer = new ByteBuffer2(2);
    motionPhotoOffset = POSITION_UNSET;
  }

  // Extractor implementation.

  @Override
  public boolean sniff(ExtractorInput input) {
    // Everything here is peeked, not consumed, so read starts from the same position afterward;
    // the stream must open with the start-of-image marker.
    scratchBuffer.setLimit(2);
    input.peekFully(scratchBuffer.data, 0, 2);
    if (scratchBuffer.readUnsignedShort() != SOI_SEGMENT_MARKER) {
      return false;
    }

    while (true) {
      // Read the next marker.
      scratchBuffer.setLimit(2);
      input.peekFully(scratchBuffer.data, 0, 2);
      jpegMarker = scratchBuffer.readUnsignedShort();
      if (jpegMarker == SOS_SEGMENT_MARKER) {
        return false;
      }

      scratchBuffer.setLimit(2);
      input.peekFully(scratchBuffer.data, 0, 2);
      // The stored size counts its own two bytes, so a field of 16 means 14 body bytes and a field
      // below 2 rejects the file.
      int segmentLength = scratchBuffer.readUnsignedShort() - 2;
      if (segmentLength < 0) {
        return false;
      }

      if (jpegMarker == EXIF_SEGMENT_MARKER) {
        ByteBuffer2 segmentBuffer = new ByteBuffer2(segmentLength);
        input.peekFully(segmentBuffer.data, 0, segmentLength);

        // The body is read as two strings; only when the first matches is the second searched for
        // the first four presence attribute names, each followed by ="1".
        if (Objects.equals(segmentBuffer.readString(), "")) {
          String reduced = segmentBuffer.readString();
          if (reduced != null) {
            String[] presenceAttributeNames = XmpConstants.presenceAttributes;
            for (int i = 0; i < 4; i++) {
              String attributePrefix = String.valueOf(presenceAttributeNames[i]).concat("=\"1\"");
              if (reduced.contains(attributePrefix)) {
                return true;
              }
            }
          }
        }
      } else {
        // Other segments are stepped over by moving the peek position, so the loop stops only at
        // start of scan, a bad size or a match.
        input.advancePeekPosition(segmentLength);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    switch (state) {
      // Each call reads exactly one two-byte marker; markers with a length move to
      // STATE_READING_SEGMENT_SIZE, while standalone ones keep this state so the next two bytes
      // are taken as another marker.
      case STATE_READING_MARKER:
        scratchBuffer.setLimit(2);
        input.readFully(scratchBuffer.data, 0, 2);
        jpegMarker = scratchBuffer.readUnsignedShort();
        if (jpegMarker == SOS_SEGMENT_MARKER) {
          // Start of scan: no further metadata segments follow.
          if (motionPhotoOffset != POSITION_UNSET) {
            state = STATE_READING_MOTION_PHOTO_VIDEO;
            return RESULT_CONTINUE;
          } else {
            // At start of scan with no video offset there is nothing to extract beyond the image,
            // so tracks end and the state becomes ended.
            outputUnseekableMap();
          }
        } else if ((jpegMarker < RST0_SEGMENT_MARKER // standalone markers have no size field
                || jpegMarker > EOI_SEGMENT_MARKER)
            && jpegMarker != TEM_SEGMENT_MARKER) {
          state = STATE_READING_SEGMENT_SIZE;
        }
        return RESULT_CONTINUE;

      case STATE_READING_SEGMENT_SIZE:
        // The segment size includes the two bytes of the size itself.
        scratchBuffer.setLimit(2);
        input.readFully(scratchBuffer.data, 0, 2);
        segmentLength = scratchBuffer.readUnsignedShort() - 2;
        state = STATE_READING_METADATA_SEGMENT;
        return RESULT_CONTINUE;

      case STATE_READING_METADATA_SEGMENT:
        if (jpegMarker == EXIF_SEGMENT_MARKER) {
          ByteBuffer2 segmentBuffer = new ByteBuffer2(segmentLength);
          input.readFully(segmentBuffer.data, 0, segmentLength);
          // Once a description exists, later APP1 segments are read and discarded; because seek
          // leaves it set, a restart from position 0 does not parse the XMP again.
          if (motionPhotoDescription == null && "".equals(segmentBuffer.readString())) {
            String reduced = segmentBuffer.readString();
            if (reduced != null) {
              long inputLength = input.getLength();
              MotionPhotoDescription description = null;

              // Item positions are counted back from the end of the file, so with an unknown
              // length no description is built.
              if (inputLength != POSITION_UNSET) {
                ValueHolder xmpMetadata = null;
                // break parseXmp leaves the block with xmpMetadata still null, the same outcome as
                // a parse error caught below.
                parseXmp:
                try {
                  XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
                  xmlParser.setInput(new StringReader(reduced));
                  xmlParser.next();
                  if (!XmlUtils.isStartTag(xmlParser, "x:xmpmeta")) {
                    throw ParseException2.create(null, "Couldn't find xmp metadata");
                  }
                  XmpNamespace schemasNamespace = XmpSchemas.DEFAULT;
                  AbstractCollection containerItems = ItemList.EMPTY;
                  long presentationTimestampUs = TIME_UNSET;

                  // Each matching tag replaces containerItems, so the last Description or
                  // Directory before the closing x:xmpmeta decides the item list; a Description
                  // failing the presence check aborts the whole parse.
                  do {
                    xmlParser.next();
                    if (XmlUtils.isStartTag(xmlParser, "rdf:Description")) {
                      String[] presenceAttributeNames = XmpConstants.presenceAttributes;
                      String presenceAttributeValue = null;
                      for (int i = 0; i < 4 && presenceAttributeValue == null; i++) {
                        presenceAttributeValue =
                            XmlUtils.getAttributeValue(xmlParser, presenceAttributeNames[i]);
                      }

                      // A non-numeric value throws NumberFormatException, which the catch below
                      // turns into a warning and no metadata.
                      if (presenceAttributeValue == null
                          || Integer.parseInt(presenceAttributeValue) != 1) {
                        // Not a Motion Photo unless the presence attribute is 1.
                        break parseXmp;
                      }

                      String[] presentationTimestampAttributeNames =
                          XmpConstants.timestampAttributes;

                      // The first timestamp attribute present is used; -1 means unset.
                      presentationTimestampUs = TIME_UNSET;
                      // Only the first timestamp name present is parsed: a value of -1 becomes
                      // TIME_UNSET, while 1500 is kept as it is.
                      for (int i = 0; i < 4; i++) {
                        String presentationTimestampString = XmlUtils.getAttributeValue(xmlParser, presentationTimestampAttributeNames[i]);
                        if (presentationTimestampString != null) {
                          presentationTimestampUs = Long.parseLong(presentationTimestampString);
                          if (presentationTimestampUs == -1L) {
                            presentationTimestampUs = TIME_UNSET;
                          }
                          break;
                        }
                      }

                      String[] offsetValueAttributeNames = XmpConstants.offsetAttributes;
                      containerItems = ItemList.EMPTY;
                      // The offset attribute form has no directory, so a two-item list is built
                      // from the primary JPEG item and one MP4 item made with the parsed offset.
                      for (int i = 0; i < 2; i++) {
                        String offsetValueString = XmlUtils.getAttributeValue(xmlParser, offsetValueAttributeNames[i]);
                        if (offsetValueString != null) {
                          long paddingOffset = Long.parseLong(offsetValueString);
                          containerItems = XmpSchemas.createList(
                            new ContainerItem(0L, 0L, "image/jpeg"),
                            new ContainerItem(paddingOffset, 0L, "video/mp4"));
                          break;
                        }
                      }

                    } else if (XmlUtils.isStartTag(xmlParser, "Container:Directory")) {
                      containerItems = XmpConstants.parseDirectory(xmlParser, "Container", "Item");
                    } else if (XmlUtils.isStartTag(xmlParser, "GContainer:Directory")) {
                      containerItems = XmpConstants.parseDirectory(xmlParser, "GContainer", "GContainerItem");
                    }
                  } while (!XmlUtils.isEndTag(xmlParser, "x:xmpmeta"));
                  if (!containerItems.isEmpty()) {
                    xmpMetadata = new ValueHolder(presentationTimestampUs, containerItems, 3);
                  }
                } catch (XmlPullParserException | ParseException2 | NumberFormatException e) {
                  // Ignore the Motion Photo XMP if we couldn't parse it.
                  Log2.warn("MotionPhotoXmpParser", "Ignoring unexpected XMP metadata");
                }

                if (xmpMetadata != null) {
                  ItemList blocks = (ItemList) xmpMetadata.objectValue;
                  int blockCount = blocks.size;
                  if (blockCount >= 2) {
                    long photoStartPosition = POSITION_UNSET;
                    long photoSize = POSITION_UNSET;
                    long videoStartPosition = POSITION_UNSET;
                    long videoSize = POSITION_UNSET;
                    long itemStartPosition = inputLength;

                    // Items are laid out back to back, ending at the end of the input.
                    for (int i = blockCount - 1; i >= 0; --i) {
                      // Walking backward from the file end, each later item starts its length
                      // before the previous start, and the primary item runs from 0 to what
                      // remains minus its padding. With inputLength 1000, a video item of length
                      // 300 and primary padding 0, i=1 gives video 700 to 1000 (size 300) and i=0
                      // gives photo 0 to 700 (size 700).
                      ContainerItem item = (ContainerItem) blocks.get(i);
                      String mime = item.mime;
                      boolean isVideo = mime.equals("video/mp4") || mime.equals("video/quicktime");
                      long itemEndPosition = itemStartPosition;
                      if (i == 0) {
                        // Padding is only applied to the primary item.
                        itemEndPosition -= item.padding;
                        itemStartPosition = 0L;
                      } else {
                        itemStartPosition -= item.length;
                      }
                      // A zero-length video item is ignored; since the loop walks backward, the
                      // lowest-index non-empty video item is the one kept.
                      if (isVideo && itemStartPosition != itemEndPosition) {
                        videoSize = itemEndPosition - itemStartPosition;
                        videoStartPosition = itemStartPosition;
                      }
                      if (i == 0) {
                        photoSize = itemEndPosition;
                      }
                      if (i == 0) {
                        photoStartPosition = itemStartPosition;
                      }
                    }

                    // If any of the four values is unset, description stays null, and
                    // motionPhotoDescription is then set to null below.
                    if (videoStartPosition != POSITION_UNSET
                        && videoSize != POSITION_UNSET
                        && photoStartPosition != POSITION_UNSET
                        && photoSize != POSITION_UNSET) {
                      long presentationTimeUs = xmpMetadata.longValue;
                      description = new MotionPhotoDescription(photoStartPosition, photoSize, presentationTimeUs, videoStartPosition, videoSize);
                    }
                  }
                }
              }

              motionPhotoDescription = description;
              if (description != null) {
                motionPhotoOffset = description.videoStartPosition;
              }
            }
          }
        } else {
          // Skip segments other than APP1.
          input.skipFully(segmentLength);
        }
        state = STATE_READING_MARKER;
        return RESULT_CONTINUE;

      case STATE_READING_MOTION_PHOTO_VIDEO:
        // Until input reaches the video start, read returns RESULT_SEEK with that offset so the
        // caller repositions and calls again.
        if (input.getPosition() == motionPhotoOffset) {
          // A video start at end of input leaves nothing to extract, so extraction ends with an
          // unseekable map.
          if (!input.peekAllowEof(scratchBuffer.data, 0, 1, true)) {
            outputUnseekableMap();
            return RESULT_CONTINUE;
          }
          // The one-byte peek must be undone so the inner sniff begins exactly at the video
          // offset.
          input.resetPeekPosition();
          if (jpegExtractor == null) {
            jpegExtractor = new JpegExtractor(ExtractorFactories.defaultFactory, 8);
          }
          offsetReader = new ValueHolder(input, motionPhotoOffset);
          if (jpegExtractor.sniff(offsetReader)) {
            // The inner extractor writes to output through a holder built with the same offset,
            // and a separate track is added whose image/jpeg format carries the description as
            // metadata.
            jpegExtractor.init(new ValueHolder(motionPhotoOffset, Objects.requireNonNull(output), 2));
            MotionPhotoDescription motionPhotoDescription = Objects.requireNonNull(this.motionPhotoDescription);
            ExtractorOutput extractorOutput = Objects.requireNonNull(output);
            TrackOutput motionPhotoTrackOutput =
                    extractorOutput.track(1024, 4);

            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.setSampleMimeType("image/jpeg");
            formatBuilder.metadata = new CommentHeader(motionPhotoDescription);

            TrackOutput2 trackOutput2 = new TrackOutput2(formatBuilder);
            motionPhotoTrackOutput.format(trackOutput2);
            state = STATE_OUTPUTTING_VIDEO;
          } else {
            outputUnseekableMap();
          }
        } else {
          seekPosition.position = motionPhotoOffset;
          return RESULT_SEEK;
        }
        return RESULT_CONTINUE;

      case STATE_OUTPUTTING_VIDEO:
        if (input != lastInput || offsetReader == null) {
          lastInput = input;
          offsetReader = new ValueHolder(input, motionPhotoOffset);
        }

        int result = Objects.requireNonNull(jpegExtractor).read(offsetReader, seekPosition);
        if (result == RESULT_SEEK) {
          // Seek positions of the inner extractor are relative to the video start.
          seekPosition.position += motionPhotoOffset;
        }
        return result;

      case STATE_ENDED:
        return RESULT_END_OF_INPUT;

      default:
        StateChecks.unexpectedState();
    }
    return RESULT_CONTINUE;
  }

  @Override
  public void seek(long position, long timeUs) {
    // Seeking to 0 restarts marker parsing and drops the inner extractor, which is created again
    // at the video start; other positions go to the inner extractor only while the video is being
    // output.
    if (position == 0) {
      state = STATE_READING_MARKER;
      jpegExtractor = null;
    } else if (state == STATE_OUTPUTTING_VIDEO) {
      Objects.requireNonNull(jpegExtractor).seek(position, timeUs);
    }
  }

  @Override
  public void release() {
    // Do nothing.
  }

  /**
   * Used when no video will be output: closes tracks, declares a seek map with unknown duration
   * starting at 0, and moves to STATE_ENDED so later reads return end of input.
   */
  public void outputUnseekableMap() {
    ExtractorOutput extractorOutput = Objects.requireNonNull(output);
    extractorOutput.endTracks();
    output.seekMap(
        new UnseekableSeekMap(TIME_UNSET, 0L));
    state = STATE_ENDED;
  }
}
