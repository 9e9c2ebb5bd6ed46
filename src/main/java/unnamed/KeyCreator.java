/*
 * Contract for building ClientSettings from a key-format value; creation may fail with
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyCreator {
  ClientSettings createKey(AppUtils2 keyFormatProto) throws GeneralSecurityException;
}
