/*
 * Encoder whose kind picks the emit call on the StreamEmitter passed second: kind 0 emits the
 * value as a String and every other kind as a Boolean, so a value of the other type throws
 * ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements Encoder {
  public final int kind;

  public ValueWriter(int i) {
    this.kind = i;
  }

  @Override
  public final void write(Object obj, Object obj2) throws IOException {
    switch (this.kind) {
      case 0:
        ((StreamEmitter) obj2).emitString((String) obj);
        return;
      default:
        ((StreamEmitter) obj2).emitBoolean((Boolean) obj);
        return;
    }
  }
}
