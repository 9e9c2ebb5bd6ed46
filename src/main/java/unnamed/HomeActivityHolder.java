/*
 * Wraps a HomeActivity in an immutable holder that implements both activity-holder and
 * activity-aware interfaces.
 */
package unnamed;

import com.torlarex.unitconverter.home.HomeActivity;

public final class HomeActivityHolder implements ActivityHolderInterface, ActivityAwareInterface {
    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
