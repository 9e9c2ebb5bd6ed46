/*
 * Writes a string list into an Android Bundle under a key chosen by kind. Kind 0 stores the given
 * list under "ad_types" as is. Any other kind copies the list under "android_permissions", and a
 * null list leaves the bundle unchanged.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleWriter implements ValueConsumer {
    public final int kind;
    public final ArrayList items;

    public BundleWriter(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object target) {
        int currentKind = this.kind;
        ArrayList list = this.items;
        switch (currentKind) {
            case 0:
                ((Bundle) target).putStringArrayList("ad_types", list);
                return;
            default:
                Bundle bundle = (Bundle) target;
                if (list != null) {
                    bundle.putStringArrayList("android_permissions", new ArrayList<>(list));
                    return;
                }
                return;
        }
    }
}
