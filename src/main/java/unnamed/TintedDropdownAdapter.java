/*
 * Array adapter for a MaterialAutoCompleteTextView dropdown that highlights the row whose text
 * equals the field's current text. updateColors derives a ripple list and a highlight list from
 * the view's fields w and v. getView paints the matching row with v and adds a ripple layer when
 * the ripple list exists. Other rows get no background. The lists are built once in the
 * constructor, so updateColors must run again if w or v change.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class TintedDropdownAdapter extends ArrayAdapter {
    public final MaterialAutoCompleteTextView dropdownView;
    public ColorStateList rippleColors;
    public ColorStateList textColors;

    public TintedDropdownAdapter(MaterialAutoCompleteTextView textView, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.dropdownView = textView;
        updateColors();
    }

    public final void updateColors() {
        ColorStateList pressedColors;
        ColorStateList selectedColors;
        MaterialAutoCompleteTextView textView = this.dropdownView;
        // When w is null no ripple list is built, and getView then uses a plain ColorDrawable
        // without a ripple.
        ColorStateList rippleColor = textView.w;
        if (rippleColor != null) {
            int[] pressedState = {android.R.attr.state_pressed};
            // Keeps only w's pressed color, and the empty state set matches every other state with
            // 0 (transparent), so the ripple shows only while pressed.
            pressedColors = new ColorStateList(new int[][]{pressedState, new int[0]}, new int[]{rippleColor.getColorForState(pressedState, 0), 0});
        } else {
            pressedColors = null;
        }
        this.rippleColors = pressedColors;
        int selectedColor = textView.v;
        // Needs both a highlight color v (0 means none) and w to blend with.
        if (selectedColor != 0 && textView.w != null) {
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int colorForState = textView.w.getColorForState(selectedState, 0);
            int colorForState2 = textView.w.getColorForState(new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0);
            // Selected and hovered rows that are not pressed get w's color for that state combined
            // with v by ColorBlend.layer. The final empty state set falls back to plain v.
            selectedColors = new ColorStateList(new int[][]{selectedState, new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, new int[0]}, new int[]{ColorBlend.layer(colorForState, selectedColor), ColorBlend.layer(colorForState2, selectedColor), selectedColor});
        } else {
            selectedColors = null;
        }
        this.textColors = selectedColors;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = super.getView(position, view, viewGroup);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            Drawable drawable = null;
            // Only the row equal to the field's text gets a background. Others are set to null,
            // which also clears a highlight left on a recycled view.
            if (this.dropdownView.getText().toString().contentEquals(textView.getText())) {
                int selectedColor = this.dropdownView.v;
                if (selectedColor != 0) {
                    drawable = new ColorDrawable(selectedColor);
                    if (this.rippleColors != null) {
                        drawable.setTintList(this.textColors);
                        RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColors, drawable, null);
                        FocusRingDrawable focusRing = FocusRingDrawable.f(getContext(), rippleDrawable, null);
                        if (focusRing != null) {
                            // Copies the dropdown view's q onto the focus ring when
                            // FocusRingDrawable.f returns one.
                            focusRing.y.x = this.dropdownView.q;
                        }
                        // The ripple wraps the tinted ColorDrawable as its content, so the row
                        // keeps the highlight color and ripples when pressed.
                        drawable = rippleDrawable;
                    }
                }
            }
            textView.setBackground(drawable);
        }
        return itemView;
    }
}
