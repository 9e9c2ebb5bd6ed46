/*
 * Interface carrying a channel name whose dots are produced by replacing each '$'.
 */
package unnamed;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String CHANNEL_NAME = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
