/*
 * Maps a request to a result in one of two modes chosen at construction. A nonzero kind checks a
 * key handle, records a metric and throws KeyVerificationException when the handle is invalid, and
 * returns 0 otherwise. Kind 0 fetches a keyset for the request's app id and version, timing the
 * fetch with a metrics sample. It returns a coded error response at the first failed check, and on
 * success builds a KeyResponse with a status, key info, and the keyset's primary and secondary
 * bytes.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class KeyVerifier implements ResultMapper {
    public final int kind;
    public final VerifierContext owner;
    public KeyVerifier(VerifierContext context, int i) {
        this.kind = i;
        this.owner = context;
    }
    @Override
    public final Object apply(Object src) {
        if (this.kind != 0) {
            KeyHandle keyHandle = (KeyHandle) src;
            if (!PreferenceUtils.isValidKey(keyHandle)) {
                this.owner.metrics.recordNamed(keyHandle.name(), 15204);
                throw new KeyVerificationException();
            }
            return new Integer(0);
        }
        KeyInfo keyInfo = (KeyInfo) src;
        KeyProvider keyProvider = this.owner.keyProvider;
        String appId = keyInfo.getMetadata().getAppId();
        String appVersion = keyInfo.getMetadata().getAppVersion();
        MetricsRecorder metricsRecorder = this.owner.metrics;
        MetricsEvent sample = metricsRecorder.start(15203);
        FetchResult fetchResult;
        try {
            sample.begin();
            fetchResult = AppSettingsHelper.fetchKeyset(this.owner.context, (KeyHandle) keyProvider.get(), appId, appVersion, this.owner.options);
        } catch (Throwable error) {
            // A failed fetch records the error on the sample, ends it in the finally block and
            // rethrows; the success path ends it after reading the status, so each path ends the
            // sample once.
            try {
                sample.fail(error);
                throw error;
            } finally {
                sample.end();
            }
        }
        int status = fetchResult.status;
        sample.end();
        int keyStatus = 2;
        // Status 2 returns response code 4 without reading the body.
        if (status == 2) {
            metricsRecorder.record(15208);
            return VerifierContext.responseFor(4);
        }
        byte[] body = fetchResult.body;
        // A null or empty body yields code 8.
        if (body == null || body.length == 0) {
            metricsRecorder.record(5010);
            return VerifierContext.responseFor(8);
        }
        KeysetProto keysetProto;
        try {
            keysetProto = KeysetProto.parseFrom(body, RegistryHolder.getRegistry());
        } catch (ProtoException e) {
            metricsRecorder.recordError(15205, e);
            return VerifierContext.responseFor(9);
        } catch (NullPointerException e) {
            metricsRecorder.record(15210);
            return VerifierContext.responseFor(10);
        }
        // A keyset lacking an app id, an app version or any secondary bytes is rejected with code
        // 11.
        if (keysetProto.getMetadata().getAppId().isEmpty() || keysetProto.getMetadata().getAppVersion().isEmpty() || keysetProto.getSecondary().toByteArray().length == 0) {
            metricsRecorder.record(15207);
            return VerifierContext.responseFor(11);
        }
        // Code 11 is also returned, under another metric, when the request's key info is not the
        // default instance and both its app id and version match the fetched keyset's.
        if (!keyInfo.equals(KeyInfo.getDefaultInstance()) && TextUtils.equals(keyInfo.getMetadata().getAppId(), keysetProto.getMetadata().getAppId()) && TextUtils.equals(keyInfo.getMetadata().getAppVersion(), keysetProto.getMetadata().getAppVersion())) {
            metricsRecorder.record(15209);
            return VerifierContext.responseFor(11);
        }
        // Only status 4 checks the primary bytes: they are written to the store's file and
        // validated, and the file is then deleted whatever the outcome. A security or I/O error is
        // reported and counts as invalid, giving code 12.
        if (status == 4) {
            FileStore fileStore = this.owner.fileStore;
            byte[] primaryBytes = keysetProto.getPrimary().toByteArray();
            File file = fileStore.file;
            boolean isValid = false;
            try {
                PreferenceUtils.prepareFile(file);
                PreferenceUtils.writeFile(file, primaryBytes);
                // getClass() only forces a NullPointerException when validator is null; the
                // validation call itself is static.
                fileStore.validator.getClass();
                isValid = FileValidator.isValid(file);
            } catch (GeneralSecurityException | IOException e) {
                fileStore.reporter.report(2027, e);
            }
            try {
                file.delete();
            } catch (SecurityException unused) {
            }
            if (!isValid) {
                metricsRecorder.record(15206);
                return VerifierContext.responseFor(12);
            }
        }
        MessageBuilder responseBuilder = KeyResponse.newBuilder();
        // Maps fetch status to response status: 3 gives 2, 4 gives 3, 6 gives 5, and any other
        // status gives 1; for example, status 6 yields 5.
        if (status == 2) {
            keyStatus = 4;
        } else if (status == 3) {
            keyStatus = 2;
        } else if (status == 4) {
            keyStatus = 3;
        } else if (status == 6) {
            keyStatus = 5;
        } else {
            keyStatus = 1;
        }
        responseBuilder.copyOnWrite();
        ((KeyResponse) responseBuilder.instance).setStatus(keyStatus);
        MessageBuilder keyInfoBuilder = KeyInfo.newBuilder();
        keyInfoBuilder.copyOnWrite();
        ((KeyInfo) keyInfoBuilder.instance).setMetadata(keysetProto.getMetadata());
        // The key handle is requested from the provider again rather than reusing the one passed
        // to the fetch.
        KeyHandle currentKeyHandle = (KeyHandle) keyProvider.get();
        keyInfoBuilder.copyOnWrite();
        ((KeyInfo) keyInfoBuilder.instance).setKeyHandle(currentKeyHandle);
        KeyInfo build = (KeyInfo) keyInfoBuilder.build();
        responseBuilder.copyOnWrite();
        ((KeyResponse) responseBuilder.instance).setKeyInfo(build);
        // Primary bytes go into the keyset field and secondary bytes into the signature field.
        ByteBlob primary = keysetProto.getPrimary();
        responseBuilder.copyOnWrite();
        ((KeyResponse) responseBuilder.instance).setKeysetBytes(primary);
        ByteBlob secondary = keysetProto.getSecondary();
        responseBuilder.copyOnWrite();
        ((KeyResponse) responseBuilder.instance).setSignature(secondary);
        return (KeyResponse) responseBuilder.build();
    }
}
