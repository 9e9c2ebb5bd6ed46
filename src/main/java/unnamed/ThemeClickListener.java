/*
 * Click handler for one icon choice: it closes the dialog and then asks the activity to apply the
 * chosen icon.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torlarex.unitconverter.theme.AppIconActivity;

public final class ThemeClickListener implements View.OnClickListener {
   public final AppIconActivity activity;
   public final AlertDialog dialog;
   public final int iconIndex;

   public ThemeClickListener(AppIconActivity activity, AlertDialog dialog, int iconIndex) {
      this.activity = activity;
      this.dialog = dialog;
      this.iconIndex = iconIndex;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      // The index is shifted by 9 before it is passed on, so choice 0 requests icon 9.
      this.activity.setAppIcon(this.iconIndex + 9);
   }
}
