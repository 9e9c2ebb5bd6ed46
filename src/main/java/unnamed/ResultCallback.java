/*
 * Callback that receives a result object together with a map of data.
 */
package unnamed;

import java.util.Map;

public interface ResultCallback {
    void onResult(Object result, Map data);
}
