/*
 * Holds raw protobuf fields as parallel tags and values arrays, each tag packing a field number
 * above three wire-type bits, and writes them back out. storeField appends to a mutable set,
 * growing storage through ensureCapacity. writeTo and getSerializedSize walk the first count
 * entries and recurse into nested sets for group fields, and equals and hashCode look only at
 * those entries, in order.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {

  /**
   * Shared empty instance; since mutable is false, storeField will not add to it.
   */
  public static final UnknownFieldSet EMPTY =
      new UnknownFieldSet(0, new int[0], new Object[0], false);

  public int count;
  public int[] tags;
  public Object[] values;

  public boolean mutable;
  /**
   * -1 means not yet computed; getSerializedSize stores its result here and returns it on later
   * calls.
   */
  public int memoizedSize = -1;

  public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }

  public static UnknownFieldSet create() {
    return new UnknownFieldSet(0, new int[8], new Object[8], true);
  }

  public final void writeTo(final MessageWriter writer) {
    CodedOutputWriter output = (CodedOutputWriter) writer.output;
    if (count == 0) {
      return;
    }
    for (int i = 0; i < count; ++i) {
      final int tag = tags[i];
      final Object value = values[i];
      final int fieldNumber = tag >>> 3;
      // The low three bits choose the encoding, e.g. tag 8 is field 1 with type 0, a varint from a
      // Long. Type 3 is a group: start tag, nested set, then an end tag of type 4; any other type,
      // including 4, fails.
      switch (tag & 7) {
        case 0:
          output.writeUInt64(fieldNumber, (Long) value);
          break;
        case 1:
          output.writeFixed64(fieldNumber, (Long) value);
          break;
        case 2:
          output.writeBytes(fieldNumber, (ByteBlob) value);
          break;
        case 3:
          output.writeTag(fieldNumber, 3);
          ((UnknownFieldSet) value).writeTo(writer);
          output.writeTag(fieldNumber, 4);
          break;
        case 5:
          output.writeFixed32(fieldNumber, (Integer) value);
          break;
        default:
          throw new RuntimeException(new ProtoParseException());
      }
    }
  }

  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < count; ++i) {
      final int tag = tags[i];
      final int fieldNumber = tag >>> 3;
      switch (tag & 7) {
        case 0:
          // For field 1 holding 150, the tag takes one byte and the varint two, adding 3.
          size +=
              CodedOutputWriter.computeUInt32SizeNoTag(fieldNumber << 3)
                  + CodedOutputWriter.computeUInt64SizeNoTag((Long) values[i]);
          break;
        case 1:
          ((Long) values[i]).getClass();
          size += CodedOutputWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 8;
          break;
        case 2:
          {
            // Length-delimited field.
            ByteBlob bytes = (ByteBlob) values[i];
            int tagSize = CodedOutputWriter.computeUInt32SizeNoTag(fieldNumber << 3);
            int length = bytes.size();
            size = ProtoSizes.addLengthDelimited(length, length, tagSize, size);
          }
          break;
        case 3:
          // Start and end tags differ only in the low three bits, so they are the same length and
          // the tag size counts twice.
          size +=
              CodedOutputWriter.computeUInt32SizeNoTag(fieldNumber << 3) * 2
                  + ((UnknownFieldSet) values[i]).getSerializedSize();
          break;
        case 5:
          ((Integer) values[i]).getClass();
          size += CodedOutputWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 4;
          break;
        default:
          throw new IllegalStateException(new ProtoParseException());
      }
    }
    memoizedSize = size;
    return size;
  }

  /** Appends a field to the set. */
  public final void storeField(int tag, Object value) {
    // Immutable sets are passed to Assertions.throwUnsupported and left unchanged.
    if (!mutable) {
      Assertions.throwUnsupported();
      return;
    }
    ensureCapacity(count + 1);
    tags[count] = tag;
    values[count] = value;
    ++count;
  }

  public final void ensureCapacity(final int newLength) {
    if (newLength > tags.length) {
      // New size is the largest of 1.5 times count, the requested length and 8: count 8 needing 9
      // gives 12, count 2 needing 3 gives 8.
      int newSize = count + (count / 2); // 1.5x.
      if (newSize < newLength) {
        newSize = newLength;
      }
      if (newSize < 8) {
        newSize = 8;
      }
      tags = Arrays.copyOf(tags, newSize);
      values = Arrays.copyOf(values, newSize);
    }
  }

  /** Compares the tags and values of two instances. */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof UnknownFieldSet)) {
      return false;
    }

    final UnknownFieldSet other = (UnknownFieldSet) obj;
    if (count != other.count) {
      return false;
    }
    final int[] ts = tags;
    final int[] othts = other.tags;
    // Spare capacity beyond count is ignored, and fields must match in the same order; nested sets
    // compare by recursing through equals.
    for (int i = 0; i < count; ++i) {
      if (ts[i] != othts[i]) {
        return false;
      }
    }

    final Object[] vals = values;
    final Object[] othvals = other.values;
    for (int i = 0; i < count; ++i) {
      if (!vals[i].equals(othvals[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + count;

    int tagsHash = 17;
    for (int i = 0; i < count; ++i) {
      tagsHash = 31 * tagsHash + tags[i];
    }
    result = 31 * result + tagsHash;

    int valuesHash = 17;
    for (int i = 0; i < count; ++i) {
      valuesHash = 31 * valuesHash + values[i].hashCode();
    }
    result = 31 * result + valuesHash;
    return result;
  }
}
