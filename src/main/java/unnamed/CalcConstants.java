package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shared helpers of the current version's screens.
 */
public final class CalcConstants {

    private CalcConstants() {
    }

    /** Pads the screen's root view by the system bars, so content stays clear of them. */
    public static void applyInsets(Activity activity, View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
