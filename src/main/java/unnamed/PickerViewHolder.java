/*
 * View holder that looks up a picker row's name and symbol text views once, when the holder is
 * created.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

public final class PickerViewHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public final TextView symbolView;

   public PickerViewHolder(View view) {
      super(view);
      // The inflated row must contain both ids, or the matching field is null.
      this.nameView = (TextView)view.findViewById(R.id.tv_pick_name);
      this.symbolView = (TextView)view.findViewById(R.id.tv_pick_symbol);
   }
}
