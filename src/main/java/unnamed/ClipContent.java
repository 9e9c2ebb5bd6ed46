/*
 * Abstracts one piece of clipped content with its description, URIs, payload and permission
 * request.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipContent {
    ClipDescription getDescription();

    Uri getLinkUri();

    Object getContent();

    Uri getContentUri();

    void requestPermission();
}
