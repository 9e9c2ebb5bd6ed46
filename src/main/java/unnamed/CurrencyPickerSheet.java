/*
 * Bottom sheet that lists currencies in a RecyclerView above a search field. newInstance packs the
 * current currency and the from/to side into the fragment arguments. createView inflates the
 * layout, and bindView reads the side back, builds the list adapter for it, and passes search text
 * changes to that adapter through a watcher.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

/**
 * Bottom sheet on which users can select either the from currency or the to currency.
 */
public class CurrencyPickerSheet extends PickerSheetBase {

  public CurrencyPickerSheet() {
    super();
  }

  /**
   * The values go in a Bundle rather than in constructor parameters, so they survive when the
   * system recreates the fragment through the empty constructor.
   */
  public static CurrencyPickerSheet newInstance(int currency, boolean isFromCurrency) {
    final CurrencyPickerSheet f = new CurrencyPickerSheet();
    // Supply parameters as an argument.
    final Bundle args = new Bundle();
    args.putBoolean("from", isFromCurrency);
    args.putInt("cur", currency);
    f.setArguments(args);
    return f;
  }

  @Override
  public final View createView(final LayoutInflater inflater, final ViewGroup container) {
    return inflater.inflate(R.layout.sheet_currency_picker, container, false);
  }

  @Override
  public final void bindView(final View view) {

    Bundle args = getArguments();

    // With no arguments the sheet is treated as the TO side (false); with arguments but no "from"
    // key it defaults to FROM (true).
    final boolean isFromCurrency = args != null && args.getBoolean("from", true);

    final RecyclerView currencyListView = view.findViewById(R.id.rv_currencies);
    currencyListView.setLayoutManager(new LinearLayoutManager(requireContext()));
    final Context context = requireContext();
    final ConverterHolder currencyAdapter =
        new ConverterHolder(this, context, isFromCurrency);
    currencyListView.setAdapter(currencyAdapter);

    final EditText searchQuery = view.findViewById(R.id.et_search);
    // Each edit in the search field is routed to the same adapter that backs the list.
    searchQuery.addTextChangedListener(new SearchTextWatcher(4, currencyAdapter));
  }
}
