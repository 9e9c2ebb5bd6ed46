/*
 * Adapts an InsetsListener to the platform insets callback, converting insets to the compat form
 * and back. Below API 30 it first dispatches the raw insets through InsetsHelper. If the compat
 * insets equal the last ones seen, it returns the listener's result without storing them or
 * requesting another pass. Otherwise it stores them, runs the listener, and below API 30 requests
 * a fresh insets pass on the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;
    public WindowInsetsCompat lastInsets;
    public InsetsApplier(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        int i10 = Build.VERSION.SDK_INT;
        if (i10 < 30) {
            InsetsHelper.dispatch(windowInsets, this.view);
            // lastInsets starts null, so the first call below API 30 never takes this early
            // return.
            if (windowInsetsCompat.equals(this.lastInsets)) {
                return this.listener.onApplyWindowInsets(view, windowInsetsCompat).toWindowInsets();
            }
        }
        this.lastInsets = windowInsetsCompat;
        WindowInsetsCompat windowInsetsCompatJ = this.listener.onApplyWindowInsets(view, windowInsetsCompat);
        if (i10 >= 30) {
            return windowInsetsCompatJ.toWindowInsets();
        }
        WeakHashMap weakHashMap = WeakInsetsCache.viewMap;
        ViewCompatHelper.requestApplyInsets(view);
        return windowInsetsCompatJ.toWindowInsets();
    }
}
