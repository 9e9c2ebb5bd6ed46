/*
 * Builds a plain Dialog around an inflated layout and fills its text view and OK button from
 * resources. Both take the given typeface, and the button takes the given background drawable. The
 * button is wired to dismiss the dialog, which is shown once fully built.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The palette screen's info dialog: what the palettes do, with an OK button in the palette shown.
 */
public final class InfoDialogHelper {

    private InfoDialogHelper() {
    }

    public static void showInfoDialog(Activity activity, int buttonDrawable, Typeface typeface) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.oldest_palette_info_title);
        // Inflated with a null parent, so the layout_ parameters of the root are not applied.
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.common_unit_text_expansion_layout, null);
        TextView message = (TextView) layout.findViewById(R.id.unit_text_expansion_text_view);
        message.setText(R.string.oldest_palette_info_message);
        message.setTypeface(typeface);
        Button okButton = (Button) layout.findViewById(R.id.unit_text_expansion_ok_button);
        okButton.setTypeface(typeface);
        okButton.setBackground(activity.getResources().getDrawable(buttonDrawable));
        // Tapping OK only dismisses the dialog; nothing else changes on the screen.
        okButton.setOnClickListener(new DialogDismissListener(activity, dialog));
        dialog.setContentView(layout);
        dialog.show();
    }
}
