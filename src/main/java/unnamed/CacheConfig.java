/*
 * An immutable value object that copies seven fields from a CacheConfigBuilder. It compares all
 * seven in equals and hashes them in hashCode. Equal configs always hash equally because the extra
 * hash entries are constants.
 */
package unnamed;

import java.util.Objects;

public final class CacheConfig {
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;
   public final int fourthValue;
   public final hv2 bannerSize;
   public final int fifthValue;
   public final int sixthValue;

   public CacheConfig(CacheConfigBuilder builder) {
      this.firstValue = builder.firstValue;
      this.secondValue = builder.secondValue;
      this.thirdValue = builder.thirdValue;
      this.fourthValue = builder.fourthValue;
      // The cast throws ClassCastException if the builder holds a value of another type.
      this.bannerSize = (hv2)builder.bannerSize;
      this.fifthValue = builder.fifthValue;
      this.sixthValue = builder.sixthValue;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && CacheConfig.class == other.getClass()) {
         CacheConfig config = (CacheConfig)other;
         // bannerSize.equals is called on this object's field, so equals needs that field to be
         // non-null.
         if(this.firstValue == config.firstValue && this.secondValue == config.secondValue && this.thirdValue == config.thirdValue && this.fourthValue == config.fourthValue && this.fifthValue == config.fifthValue && this.sixthValue == config.sixthValue && this.bannerSize.equals(config.bannerSize)) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Eleven slots hold the seven fields plus Boolean.FALSE at indices 3, 4, 9 and 10. The
      // constants shift the hash value but never change which configs collide.
      Object[] values = new Object[11];
      values[0] = Integer.valueOf(this.firstValue);
      values[1] = Integer.valueOf(this.secondValue);
      values[2] = Integer.valueOf(this.thirdValue);
      Boolean flag = Boolean.FALSE;
      values[3] = flag;
      values[4] = flag;
      values[5] = Integer.valueOf(this.fourthValue);
      values[6] = this.bannerSize;
      values[7] = Integer.valueOf(this.fifthValue);
      values[8] = Integer.valueOf(this.sixthValue);
      values[9] = flag;
      values[10] = flag;
      int hash = Objects.hash(values);
      return hash;
   }
}
