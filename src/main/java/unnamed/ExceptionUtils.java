/*
 * Static helpers that always throw: a wrapped cause, a checked parse exception, a timeout with a
 * composed message, or a checked-looking exception raised without a throws clause.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class ExceptionUtils {
   public static void wrapAndThrow(Throwable cause) {
      throw new WrappedException(cause);
   }

   public static void throwCheckedException() throws ProtoParseException {
      throw new ProtoParseException();
   }

   public static void throwUnchecked(String message) {
      try {
         throw new UncheckedStringException(message);
      } catch (Throwable t) {
         // The helper throws by itself, so this outer throw is never reached; it only lets the
         // compiler see the method end here.
         throw rethrowUnchecked(t);
      }
   }

   public static void throwTimeout(Object action, Object target) throws TimeoutException {
      // The message joins both arguments, so an action "connect" and a target "server" give
      // "connect for server".
      throw new TimeoutException(action + " for " + target);
   }

   // Rethrows any throwable without the compiler requiring it to be declared.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast is unchecked because of erasure, so it does no runtime check and the original
      // throwable leaves unchanged.
      throw (T) thrown;
   }
}
