package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torlarex.unitconverter.search.SearchActivity;

// Cases of ActionClickListener.onClick whose owners are absent: nothing in the app creates kind 13
// (the current search screen's result rows, search.SearchActivity and its holder, missing: the
// search is search/SearchUnitsHomeActivity) or 14 (a library dismiss holder). They stay here, out
// of the build.
public final class ActionClickListener {
   public final int type;
   public final Object target;
   public final Object payload;

   public ActionClickListener(Object target, int type, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   public final void onClick(View view) {
      Object payload = this.payload;
      Object target = this.target;
      switch (type) {
         case 13: {
            SearchHolder holder = (SearchHolder) target;
            SearchResult result = (SearchResult) payload;
            SearchActivity activity = (SearchActivity) holder.host.activity;
            int defaultFilter = SearchActivity.DEFAULT_FILTER;
            // getSystemService may return null, so the keyboard is hidden only when the manager
            // exists.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (inputMethodManager != null) {
               inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            }

            int kind = result.kind;
            String title = result.title;
            // Kind 2 opens the converter with the stored unit pair and input, and only if that
            // unit is enabled. Otherwise the click does nothing.
            if (kind == 2) {
               int category = result.category;
               int extra = result.iconRes;
               int fromIdx = result.fromIdx;
               int toIdx = result.toIdx;
               String input = result.input;
               if (AppUtils.isUnitEnabled(category)) {
                  PreferenceUtils.launch(activity,
                          PreferenceUtils.createConverterIntent(activity, category, title, extra).putExtra("from_idx", fromIdx).putExtra("to_idx", toIdx)
                          .putExtra("input", input));
               }
            } else {
               // Kind 1 shows the result title and every other kind shows its label. The fromIdx
               // is passed through to the category screen.
               String text = kind != 1 ? result.label : title;
               PreferenceUtils.openCategory(activity, result.tabIndex, result.category, text, result.iconRes, result.fromIdx);
            }

            return;
         }
         case 14: {
            DismissHandle handle = (DismissHolder) target;
            ((ClickListener) payload).onClick(view);
            handle.dismiss(1);
            return;
         }
      }
   }
}
