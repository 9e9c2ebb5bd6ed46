/*
 * Binder interface for a session service. Every call takes a SessionToken, and open and prewarm
 * report back through their own callback objects.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface SessionService extends IInterface {
    void endSession(SessionToken token, String sessionId);

    void open(SessionToken token, String sessionId, String pageUrl, Bundle extras,
              boolean isHidden, OpenCallback callback);

    void prewarm(SessionToken token, List urls, PrewarmCallback callback);
}
