/*
 * Shows one row per language and applies a tapped one at once. Row position indexes three parallel
 * arrays on the list activity (names, native names and language tags), so those arrays must stay
 * in the same order. A tap sets the app-wide locale, returns RESULT_OK and closes the list.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.language.AppLanguageListActivity;

/**
 * The older language list: a tap makes that language the app's and closes the list.
 */
public final class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.Holder> {

    /**
     * Holds the language arrays the rows read and is the activity finished on a tap.
     */
    public final AppLanguageListActivity activity;

    public LanguageListAdapter(AppLanguageListActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(activity.languageNames[position]);
        holder.nativeName.setText(activity.languageNativeNames[position]);
        // The listener captures the position bound here, so a tap applies the language that was
        // shown when this row was last bound.
        holder.itemView.setOnClickListener(view -> {
            // The tag at the same index as the shown names becomes the only app locale, replacing
            // any list set before.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(activity.languageCodes[position]));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from languageCodes alone, so languageNames and languageNativeNames must
        // be at least as long or binding throws.
        return activity.languageCodes.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView nativeName;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_language_name);
            nativeName = itemView.findViewById(R.id.tv_language_native_name);
        }
    }
}
