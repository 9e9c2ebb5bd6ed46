/*
 * Receives a loaded Typeface and applies it to a weakly held TextView, storing it in the shared
 * TextViewState first.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final public class TypefaceRequestCallback extends SizeToolBase
{
    public final TextViewState state;
    public final int fontWeight;
    public final int fontStyle;
    public final WeakReference textViewRef;

	public TypefaceRequestCallback(
			TextViewState state,
			int fontWeight,
			int fontStyle, WeakReference textViewRef)


	{
		this.state       = state;
		this.fontWeight  = fontWeight;
		this.fontStyle   = fontStyle;
		this.textViewRef = textViewRef;
	}

    @Override
    public final void applyTypeface(Typeface typeface)
    {
        // From API 28, a weight other than -1 rebuilds the typeface with that weight, made italic
        // when bit 2 of fontStyle is set.
        if (Build.VERSION.SDK_INT >= 28 && this.fontWeight  != -1) {
            boolean italic = (this.fontStyle & 2) != 0;
            typeface = TypefaceFactory.createWeightedTypeface(
                    typeface, this.fontWeight, italic);
        }
		// If the state is not marked applied, the typeface is dropped.
		if ( !state.applied )
        {
            return;
        }
        state.typeface = typeface;

		final TextView textView = (TextView) this.textViewRef.get();
		if (textView != null) {
			final boolean typefaceWasPossiblyCached = textView.isAttachedToWindow();
			final int style = state.style;
			// Views attached to a window get the change posted to their message queue, while
			// detached views are updated at once. A collected view is skipped.
			if (typefaceWasPossiblyCached) {
				textView.post(new TypefaceApplyTask(
						textView,
						typeface,
						style,
						0
				));
			} else {
				textView.setTypeface(typeface, style);
			}
		}
    }

    @Override
    public final void setMode(int mode) {}
}
