/*
 * RatingBar whose width is derived from the star tile its tint helper loads. When there is no
 * tile, the normal RatingBar measurement stands.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.torlarex.unitconverter.R;

public final class StarRatingBar extends RatingBar {
    public final ProgressBarTintHelper helper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        context = getContext();
        // The theme check runs before the helper is built. The helper must exist before
        // loadFromAttributes reads the style attributes.
        ThemeChecker.checkAppCompatTheme(context, this);
        this.helper = new ProgressBarTintHelper(this);
        this.helper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap bitmap = (Bitmap) this.helper.sampleTile;
        if (bitmap != null) {
            // Desired width is tile width times star count, clipped by the width spec. For a 24 px
            // tile and 5 stars it is 120 px, and under an AT_MOST 100 spec it becomes 100. Height
            // keeps the value from super.onMeasure.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
