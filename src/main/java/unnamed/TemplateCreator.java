/*
 * Contract for building an object from a KeyFormat; creation may fail with
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface TemplateCreator {
  Object create(KeyFormat keyFormat) throws GeneralSecurityException;
}
