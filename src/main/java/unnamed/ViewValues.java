/*
 * Groups one view with a map of named values and a separate list. Equality and hash depend only on
 * the view's identity and the map.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds the values captured for a single view, keyed by value name.
 */
public final class ViewValues {

    public final View view;

    /**
     * The list is not used by equals or hashCode.
     */
    public final ArrayList entries = new ArrayList();

    public final HashMap values = new HashMap();

    public ViewValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ViewValues) {
            ViewValues ViewValues = (ViewValues) other;
            // Views are compared by reference, and maps by content.
            return (view == ViewValues.view &&
                    values.equals(ViewValues.values));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Needs a non-null view; a null view makes this throw.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : (Set<String>) values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
