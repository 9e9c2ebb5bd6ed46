/*
 * Shows a list of CurrencyItem rows for CurrencySelectActivity and returns the tapped one as that
 * activity's result. Each bound row gets its own listener that captures the row's item. On a tap
 * it puts the code and the activity's fromFlag into an Intent, sets RESULT_OK and finishes the
 * activity. setItems swaps in a whole new list and redraws every row.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CurrencySelectActivity;

import java.util.ArrayList;

/**
 * The older currency list (CurrencySelectActivity): a tap returns the currency's code as
 * currency_code_value, with from_flag telling which side was picked.
 */
public final class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.Row> {

    public final CurrencySelectActivity activity;
    /**
     * Not final, because setItems replaces it. The adapter keeps the list reference it is given.
     */
    public ArrayList<CurrencyItem> items;

    public CurrencyListAdapter(CurrencySelectActivity activity, ArrayList<CurrencyItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Shows another list, such as the search's matches. */
    public void setItems(ArrayList<CurrencyItem> items) {
        this.items = items;
        // notifyDataSetChanged redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_currency_select, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        CurrencyItem item = items.get(position);
        row.flagView.setImageResource(item.flag);
        row.nameView.setText(item.name);
        // Code and symbol share one text view, separated by two spaces, for example "EUR  €".
        row.codeView.setText(item.code + "  " + item.symbol);
        row.countryView.setText(item.country);
        // The listener is rebuilt on each bind, so a recycled row always returns the item it
        // currently shows.
        row.itemView.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("currency_code_value", item.code);
            // fromFlag is read when the row is tapped, not when it is bound.
            result.putExtra("from_flag", activity.fromFlag);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        });
    }

    /**
     * Caches the four views of row_currency_select so that binding skips findViewById.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        public final ImageView flagView;
        public final TextView nameView;
        public final TextView codeView;
        public final TextView countryView;

        public Row(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.iv_flag);
            nameView = itemView.findViewById(R.id.tv_name);
            codeView = itemView.findViewById(R.id.tv_code);
            countryView = itemView.findViewById(R.id.tv_country);
        }
    }
}
