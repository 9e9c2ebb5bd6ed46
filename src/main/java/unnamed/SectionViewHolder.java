package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A section title of the element detail list. */
public final class SectionViewHolder extends ViewHolderBase {

    public final TextView titleView;

    public SectionViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_pt_section);
    }
}
