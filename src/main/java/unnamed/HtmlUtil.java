/*
 * Builds the privacy policy link as styled HTML text.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

/**
 * Links shown as HTML text.
 */
public final class HtmlUtil {

    private HtmlUtil() {
    }

    public static Spanned privacyPolicyLink(String url) {
        // The url goes into the href attribute as given, and the link text is " Privacy Policy",
        // with a leading space.
        return Html.fromHtml("<a href=" + url + "> Privacy Policy", Html.FROM_HTML_MODE_LEGACY);
    }
}
