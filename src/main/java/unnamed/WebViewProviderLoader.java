/*
 * Resolves PROVIDER once, when the class initializes, by wrapping a proxy of the WebView provider
 * factory boundary interface in a ProviderAdapter of kind 13. If the class cannot be found,
 * Element(3) is used instead.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final ProviderInterface PROVIDER;

    static {
        ProviderInterface providerInterface;
        try {
            InvocationHandler invocationHandler = AppSettingsHelper.createInvocationHandler();
            providerInterface = new ProviderAdapter(13, (WebViewProviderFactoryBoundaryInterface) ThemeColors.createProxy(WebViewProviderFactoryBoundaryInterface.class, invocationHandler));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // A RuntimeException thrown from a static initializer surfaces as
            // ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            // No provider available; fall back to the default implementation.
            providerInterface = new Element(3);
        }
        PROVIDER = providerInterface;
    }
}
