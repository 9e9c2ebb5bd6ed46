/*
 * Holds one MappingFunction whose behaviour is chosen by kind, and the three Object fields are
 * reinterpreted for each kind. Kind 0 builds a ContextInfo from the argument, the owner Context,
 * an AdSpace key and a request id. Every other kind ignores the argument, tears down the
 * PausableView held in ownerRef, and then returns whatever its result source creates.
 */
package unnamed;

import android.content.Context;

public final class ContextualMapper implements MappingFunction {
    public final int kind;

    /**
     * These fields are typed Object, so a mismatch between kind and the stored objects surfaces as
     * a ClassCastException inside apply.
     */
    public final Object ownerRef;
    public final Object configRef;
    public final Object dataRef;

    public ContextualMapper(int kind, Object ownerRef, Object configRef, Object dataRef) {
        this.kind = kind;
        this.ownerRef = ownerRef;
        this.configRef = configRef;
        this.dataRef = dataRef;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.kind) {
            case 0: {
                final AdResponseConfig value = (AdResponseConfig) arg;
                final ContextInfo result = new ContextInfo((Context) this.ownerRef);
                result.sourceType = value.sourceType;
                // The argument's extras must be non-null, since toString is called on them
                // directly.
                result.extrasText = value.extras.toString();
                final AdSpace adSpace = (AdSpace) this.configRef;
                result.spaceKey = adSpace.key;
                final AdRequestInfo adRequest = (AdRequestInfo) this.dataRef;
                result.requestId = adRequest.requestId;
                return result;
            }
            case 1: {
                final PrimaryResultSource runnable = (PrimaryResultSource) this.dataRef;
                final PausableView fragment = (PausableView) this.ownerRef;
                // Release happens only when shouldRelease is set. Detach and onPause always run,
                // in that order, before the result is created.
                if (((AdResponseConfig) this.configRef).shouldRelease) {
                    fragment.release();
                }
                fragment.detach();
                fragment.onPause();
                return runnable.createResult();
            }
            case 2: {
                final SecondaryResultSource runnable = (SecondaryResultSource) this.dataRef;
                final PausableView fragment = (PausableView) this.ownerRef;
                if (((AdResponseConfig) this.configRef).shouldRelease) {
                    fragment.release();
                }
                fragment.detach();
                fragment.onPause();
                return runnable.createResult();
            }
            default: {
                // This branch covers every kind other than 0, 1 and 2.
                final FallbackResultSource runnable = (FallbackResultSource) this.dataRef;
                final PausableView fragment = (PausableView) this.ownerRef;
                if (((AdResponseConfig) this.configRef).shouldRelease) {
                    fragment.release();
                }
                fragment.detach();
                fragment.onPause();
                return runnable.createResult();
            }
        }
    }
}
