/*
 * Models an ID3 "PRIV" frame that holds an owner string and a byte payload, with value equality
 * over both.
 */
package unnamed;

import java.util.Arrays;

public final class PrivateFrame extends Id3Frame {
   public final String owner;
   public final byte[] data;

   public PrivateFrame(String owner, byte[] data) {
      super("PRIV");
      this.owner = owner;
      this.data = data;
   }

   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj != null && PrivateFrame.class == obj.getClass()) {
         PrivateFrame other = (PrivateFrame)obj;
         // The payload arrays are compared element by element, not by reference.
         return this.owner.equals(other.owner) && Arrays.equals(this.data, other.data);
      } else {
         return false;
      }
   }

   public int hashCode() {
      int result = 17 * 31 + this.owner.hashCode();
      result = result * 31 + Arrays.hashCode(this.data);
      return result;
   }

    public String toString() {
        String frameId = this.id;
        int idLength = frameId.length();
        String frameOwner = this.owner;
        // The capacity is the id length plus 8 for ": owner=" plus the owner length; for example,
        // 4 + 8 + 3 = 15 for owner "app". The payload is not part of the text.
        StringBuilder builder = new StringBuilder(idLength + 8 + frameOwner.length());
        return LayoutUtils.concatenate(builder, this.id, ": owner=", this.owner);
    }
}
