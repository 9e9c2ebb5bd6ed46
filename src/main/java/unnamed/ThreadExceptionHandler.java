/*
 * Forwards an uncaught exception to the platform's pre-handler only on Android API 26 and 27,
 * reaching Thread.getUncaughtExceptionPreHandler by reflection. The Method is looked up once and
 * cached in _preHandler. Null is cached when the method is missing or is not both public and
 * static, so later calls skip the lookup.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ThreadExceptionHandler extends ContextElement implements ExceptionHandler {

    /**
     * volatile so that a lookup result stored by one thread is visible to others.
     */
    private volatile Object _preHandler = this;

    public ThreadExceptionHandler() {
        super(Element.KEY);
    }

    public final void handleUncaught(Throwable e) throws IllegalAccessException, InvocationTargetException {
        Method method;
        int sdkVersion = Build.VERSION.SDK_INT;
        // On any other API level this method does nothing.
        if (26 <= sdkVersion && sdkVersion < 28) {
            // The pre-handler getter is looked up once and cached; "this" marks "not yet looked up".
            Object cached = this._preHandler;

            if (cached != this) {
                method = (Method)cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Invoking with a null receiver needs a static method, and a non-public one is
                    // treated as unusable.
                    if (!Modifier.isPublic(method.getModifiers())) {
                        method = null;
                    } else if (!Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                // Null is cached too, so a failed lookup is not retried.
                this._preHandler = method;
            }

            Object result = (method == null) ? null : method.invoke(null, new Object[0]);
            // Any result that is not a handler, including null, skips forwarding.
            Thread.UncaughtExceptionHandler handler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler)result : null;
            if(handler != null) {
                Thread current = Thread.currentThread();
                handler.uncaughtException(current, e);
            }
        }
    }
}
