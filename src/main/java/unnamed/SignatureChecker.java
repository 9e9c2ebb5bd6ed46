/*
 * Checks signal snapshots against an expected key signature and an expiry window, reporting each
 * failure reason to the logger by its own code.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class SignatureChecker implements SnapshotValidator {
    public final long maxAgeMillis;
    public final ErrorReporter logger;

    public SignatureChecker(ErrorReporter logger, long maxAgeMillis) {
        this.logger = logger;
        this.maxAgeMillis = maxAgeMillis;
    }

    /**
     * Packs the key version as a little-endian 16-bit value and the id as a 32-bit value into 6
     * bytes, then compares them with SignatureSource.expectedBytes(); e.g. version 1 and id
     * 0x01020304 give 01 00 04 03 02 01. Versions wider than 16 bits are cut, so 65537 packs like
     * 1.
     */
    public static boolean matchesExpectedSignature(SignalSnapshot sapi) {
        int apiVersion = sapi.getInfo().getKey().getVersion();
        int pubHash = sapi.getInfo().getKey().getId();
        byte[] signatureBytes = SignatureSource.expectedBytes();
        signatureBytes.getClass();

        int bufferSize = 6;
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        buffer.getClass();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) apiVersion);
        buffer.putInt(pubHash);
        byte[] array = buffer.array();
        array.getClass();
        return Arrays.equals(array, signatureBytes);
    }

    @Override
    public final boolean isValid(SignalSnapshot sapi) {
        boolean result = true;
        ErrorReporter reporter = this.logger;
        if (sapi == null || sapi.equals(SignalSnapshot.getDefaultInstance())) {
            reporter.report(20204);
        } else {
            if (matchesExpectedSignature(sapi)) {
                return result;
            }
            reporter.report(20206);
        }
        result = false;
        return result;
    }

    @Override
    public final boolean isStale(SignalSnapshot sapi) {
            ErrorReporter reporter = this.logger;
            if (sapi == null || sapi.equals(SignalSnapshot.getDefaultInstance())) {
                reporter.report(20202);
                return true;
            }
            if (!matchesExpectedSignature(sapi)) {
                reporter.report(20205);
                return true;
            }
            // A snapshot is stale when the time left before expiry is at most maxAgeMillis; with
            // maxAgeMillis 60000, an expiry 60000 ms ahead is already stale.
            boolean isStale = sapi.getInfo().getExpiryMillis() - System.currentTimeMillis() <= this.maxAgeMillis;
            if (isStale) {
                reporter.report(20203);
            }
            return isStale;
    }
}
