package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.maths.numberbasepro.NumberBaseProActivity;

/** A long press on the base-pro result (0) or typed number (1) copies it. */
public final class NumberBaseCopyListener implements View.OnLongClickListener {

    private final NumberBaseProActivity activity;
    private final int which;

    public NumberBaseCopyListener(NumberBaseProActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public boolean onLongClick(View v) {
        TextView source = which == 0 ? activity.outputValue : activity.inputValue;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.number_base_pro_text), source.getText()));
        NumberBaseProActivity.showToast(activity, activity.getString(R.string.copied_text));
        return true;
    }
}
