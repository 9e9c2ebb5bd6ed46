package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The currency picker sheet's list: flag, name and code of every currency, the built-in ones
 * and the custom ones; a tap hands the currency's index to the screen (ClickDispatcher kind 2).
 */
public final class ConverterHolder extends RecyclerView.Adapter<ConverterHolder.CurrencyRow> {

    public final CurrencyPickerSheet sheet;
    public final Context context;
    /** True when the sheet picks the from currency. */
    public final boolean requestKey;
    /** Indexes of the currencies that match the search, in list order. */
    public final ArrayList<Integer> shown = new ArrayList<>();

    public ConverterHolder(CurrencyPickerSheet sheet, Context context, boolean requestKey) {
        this.sheet = sheet;
        this.context = context;
        this.requestKey = requestKey;
        filter("");
    }

    /** Keeps the currencies whose code or name contains the query, ignoring case. */
    public void filter(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (int i = 0; i < ToolUtils.getCurrencyCount(context); i++) {
            if (ToolUtils.getCurrencyCode(context, i).toLowerCase(Locale.ROOT).contains(q)
                    || ToolUtils.getCurrencyName(context, i).toLowerCase(Locale.ROOT).contains(q)) {
                shown.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public CurrencyRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrencyRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(CurrencyRow row, int position) {
        int index = shown.get(position);
        row.flagView.setImageResource(ToolUtils.getCurrencyFlagResource(context, index));
        row.nameView.setText(ToolUtils.getCurrencyName(context, index));
        row.codeView.setText(ToolUtils.getCurrencyCode(context, index));
        row.itemView.setOnClickListener(new ClickDispatcher(index, 2, this));
    }

    public static final class CurrencyRow extends RecyclerView.ViewHolder {
        public final ImageView flagView;
        public final TextView nameView;
        public final TextView codeView;

        public CurrencyRow(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.iv_flag);
            nameView = itemView.findViewById(R.id.tv_name);
            codeView = itemView.findViewById(R.id.tv_code);
        }
    }
}
