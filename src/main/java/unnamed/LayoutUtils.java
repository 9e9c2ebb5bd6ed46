package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers of the current version's lists and purchase labels.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** Inflates a layout with the context of the given view. */
    public static View inflate(View contextView, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(contextView.getContext()).inflate(layout, root, attach);
    }

    /**
     * The kind of purchase of a PurchaseManager state, as the upgrade labels switch on it: 2 a
     * one-time purchase (state 3), 3 a subscription (state 4), 4 Play Pass (state 5), 1 none.
     */
    public static int getSubscriptionType(int connectionState) {
        switch (connectionState) {
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 1;
        }
    }
}
