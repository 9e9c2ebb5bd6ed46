/*
 * Callback interface that receives an UpdateResult together with a raw list of items.
 */
package unnamed;

import java.util.List;

public interface TracksListener {
    void onTracksUpdated(UpdateResult result, List items);
}
