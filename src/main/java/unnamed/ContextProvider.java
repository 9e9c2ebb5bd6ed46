/*
 * Hands out the Context held by a ContextHolder. Both accessors read the holder's field on every
 * call, so they always return its present value, and each value passes through the same null check
 * first.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider
implements Provider2 {
    public final ContextHolder contextSource;

    /**
     * Same lookup as provideContext, typed as Context for callers that need it directly.
     */
    public final Context getContext() {
        Context context = this.contextSource.context;
        ToolUtils.checkProvidesNotNull(context);
        return context;
    }

    @Override
    public final Object provideContext() {
        Context context = this.contextSource.context;
        ToolUtils.checkProvidesNotNull(context);
        return context;
    }
    public ContextProvider(ContextHolder delegate) {
        this.contextSource = delegate;
    }
}
