/*
 * Checks that AES-CMAC can be used with the given provider and parameters before returning a new
 * AesCmacFactory. It returns null when NumberWords.isSupported(1) is false and throws when the
 * provider lacks the algorithm.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmacFactory {
   public static AesCmacFactory create(CmacParams params, Provider provider) throws GeneralSecurityException {
      AesCmacFactory factory = new AesCmacFactory();
      if(!NumberWords.isSupported(1)) {
         Log2.warning("Cannot use AES-CMAC in FIPS-mode.");
         return null;
      } else {
         try {
            // The Mac instance is requested only to prove the provider supports the algorithm; the
            // result is discarded.
            Mac.getInstance("AESCMAC", provider);
         } catch (NoSuchAlgorithmException e) {
            throw new GeneralSecurityException("AES-CMAC not available.", e);
         }

         params.keyValidator.validate();
         new SecretKeySpec(((TransformationMethodWrapper)params.keyHandle.target).getKeyBytes(), "AES");
         return factory;
      }
   }
}
