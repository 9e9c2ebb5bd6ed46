/*
 * Builds one tab page of the home screen. onCreate reads the tab number from the arguments and
 * onViewCreated uses it to pick the hero header, fill the category grid from parallel name and
 * icon arrays, and restore the saved view mode from "ucV3Prefs". applyViewMode switches between a
 * grouped ReorderAdapter (mode 1) and the flat CategoryAdapter in original, saved custom, A–Z or
 * Z–A order. updatePromoBanner runs after the adapter is built and on every resume, and adds or
 * removes a promo row on the tools tab only.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * One page of the Home: a tab's categories (argument "tab": 0 units, 1 pro, 2 tools, 3 finance,
 * 4 maths) under its hero header, in the view mode chosen on the toggle.
 */
public class CategoryGridFragment extends Fragment {

    /**
     * Read from the tab's string array and indexed in parallel with categoryIcons; position i in
     * both arrays describes the same category.
     */
    public String[] categoryNames;
    public int[] categoryIcons;
    /**
     * Column count read once from resources and reused for every GridLayoutManager this page
     * creates.
     */
    public int spanCount;
    public CategoryAdapter categoryAdapter;
    /**
     * Created lazily on the first switch to mode 1 and then kept, so a later switch back reuses
     * the same instance.
     */
    public ReorderAdapter reorderAdapter;
    public RecyclerView recyclerView;
    /**
     * Set in onCreate before any view exists; every later branch on the tab reads this value.
     */
    public int tab;
    public boolean alternateIconStyle;
    public MaterialButtonToggleGroup viewModeToggle;
    public View customOrderHint;

    @Override
    public final void onResume() {
        // Re-runs the promo check on each resume; updatePromoBanner returns at once unless this is
        // tab 2 with its adapter built.
        super.onResume();
        updatePromoBanner();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvHeroTitle = (TextView) view.findViewById(R.id.tv_hero_title);
        TextView tvHeroSub = (TextView) view.findViewById(R.id.tv_hero_sub);
        ImageView ivHeroIcon = (ImageView) view.findViewById(R.id.iv_hero_icon);
        FrameLayout flHeroIcon = (FrameLayout) view.findViewById(R.id.fl_hero_icon);

        final int titleRes;
        final int subRes;
        final int colorRes;
        final int iconRes;
        // Any tab value other than 1 to 4 falls through to the units header.
        if (tab == 1) { titleRes = R.string.nav_pro_units; subRes = R.string.hero_sub_pro; colorRes = R.color.hero_pro; iconRes = R.drawable.ic_nav_pro; }
        else if (tab == 2) { titleRes = R.string.nav_tools; subRes = R.string.hero_sub_tools; colorRes = R.color.hero_tools; iconRes = R.drawable.ic_nav_tools; }
        else if (tab == 3) { titleRes = R.string.nav_finance; subRes = R.string.hero_sub_finance; colorRes = R.color.hero_finance; iconRes = R.drawable.ic_nav_finance; }
        else if (tab == 4) { titleRes = R.string.nav_math; subRes = R.string.hero_sub_maths; colorRes = R.color.hero_maths; iconRes = R.drawable.ic_nav_math; }
        else { titleRes = R.string.nav_units; subRes = R.string.hero_sub_units; colorRes = R.color.hero_units; iconRes = R.drawable.ic_nav_units; }
        tvHeroTitle.setText(titleRes);
        tvHeroSub.setText(subRes);
        int color = requireContext().getColor(colorRes);
        ivHeroIcon.setImageResource(iconRes);
        ivHeroIcon.setColorFilter(color);
        // mutate gives this view its own drawable state, so the tint set below does not carry over
        // to other views sharing the same background drawable.
        flHeroIcon.getBackground().mutate();
        // Icon colour at low alpha as the circle background
        flHeroIcon.setBackgroundTintList(ColorStateList.valueOf(0x22000000 | (0xffffff & color)));
        final MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btn_favorites);
        // Only the units tab shows the favorites button; on the other tabs GONE also removes its
        // space from the layout.
        if (tab == 0) {
            materialButton.setVisibility(View.VISIBLE);
            materialButton.setOnClickListener(new ClickListener(5, this));
        } else {
            materialButton.setVisibility(View.GONE);
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_categories);
        this.categoryNames = getResources().getStringArray(AppUtils.getCategoryNamesRes(tab));

        // The alternate icon set applies only to tab 0, and only when home_icon_style is stored as
        // 1.
        boolean useAlternateIcons = tab == 0 && requireContext().getSharedPreferences("ucV3Prefs", 0).getInt("home_icon_style", 0) == 1;
        this.alternateIconStyle = useAlternateIcons;
        this.categoryIcons = tab == 0 && useAlternateIcons ? AppUtils.homeUnitIconIds : AppUtils.getUnitIcons(tab);

        String[] descriptions = tab == 1 ? getResources().getStringArray(R.array.pro_category_descs) : null;
        ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
        // Stopping at the shorter array keeps mismatched resources from indexing out of bounds;
        // each item's id is its array index.
        for (int index = 0; index < Math.min(this.categoryNames.length, this.categoryIcons.length); ++index) {
            // Descriptions exist only on the pro tab; if that array is shorter, the remaining
            // items get null.
            String str = descriptions != null && index < descriptions.length ? descriptions[index] : null;
            items.add(new CategoryItem(this.categoryIcons[index], index, this.categoryNames[index], str));
        }
        // Tabs 2, 3 and 4 share the tools span count.
        this.spanCount = getResources().getInteger(tab == 0 ? R.integer.grid_span_units : (
                tab == 1 ? R.integer.grid_span_pro : R.integer.grid_span_tools));
        int proStyle = tab == 1 ? 1 : 0;
        this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), this.spanCount));
        this.categoryAdapter = new CategoryAdapter(requireContext(), tab, proStyle, items, this.alternateIconStyle, new ChainedCallbackHandler(1, this));
        // Called before the adapter is attached, so the promo row is already decided when the grid
        // first lays out.
        this.updatePromoBanner();
        this.recyclerView.setAdapter(this.categoryAdapter);
        new ItemTouchHelper(new TouchCallback(this)).attachToRecyclerView(this.recyclerView);
        this.viewModeToggle = (MaterialButtonToggleGroup) view.findViewById(R.id.seg_view);
        this.customOrderHint = view.findViewById(R.id.tv_custom_hint);

        boolean isProTab = tab == 1;
        // The pro tab has no view-mode toggle and stays in the default order; it returns before
        // any saved mode is read.
        if (isProTab) {
            this.viewModeToggle.setVisibility(View.GONE);
            return;
        }

        // The grouped view button appears only on the units tab, and that tab also starts in mode
        // 1 when nothing is saved; other tabs default to mode 0.
        boolean indicesEnabled = this.tab == 0;
        view.findViewById(R.id.seg_category).setVisibility(indicesEnabled ? View.VISIBLE : View.GONE);

        int defaultMode = indicesEnabled ? 1 : 0;
        // Each tab has its own key; tab 2, for example, reads "home_view_mode_tab_2".
        int mode = requireContext()
                .getSharedPreferences("ucV3Prefs", 0)
                .getInt("home_view_mode_tab_" + this.tab, defaultMode);

        // A stored value outside 1 to 4 keeps the default button checked.
        int checkedId = R.id.seg_default;
        if (mode == 1) {
            checkedId = R.id.seg_category;
        } else if (mode == 2) {
            checkedId = R.id.seg_custom;
        } else if (mode == 3) {
            checkedId = R.id.seg_az;
        } else if (mode == 4) {
            checkedId = R.id.seg_za;
        }
        this.viewModeToggle.check(checkedId);
        this.applyViewMode(mode);
        // The listener is added after check(), so restoring the saved button does not fire it;
        // applyViewMode above has already been called directly.
        this.viewModeToggle.addOnButtonCheckedListener(new ToggleListener(0, this));
    }

    /**
     * Maps the toggle mode to a layout: 1 is the grouped view; 2, 3 and 4 become sortMode 3
     * (custom), 1 (A–Z) and 2 (Z–A); anything else keeps the original order.
     */
    public final void applyViewMode(int mode) {
        int sortMode = 0;
        if (mode == 1) {
            if (this.reorderAdapter == null) {
                // On first creation all 12 sections start expanded.
                boolean[] sectionsExpanded = new boolean[12];
                Arrays.fill(sectionsExpanded, true);
                this.reorderAdapter = new ReorderAdapter(requireContext(), this.spanCount, this.alternateIconStyle, this.categoryNames, this.categoryIcons, sectionsExpanded, new ChainedCallbackHandler(1, this));
            }
            // A fresh layout manager is needed because the span lookup belongs to the reorder
            // adapter only.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), this.spanCount);
            ReorderAdapter reorderAdapter = this.reorderAdapter;
            // The group headers (view type 0) take the whole width.
            gridLayoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(reorderAdapter, 0, this.spanCount));
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.recyclerView.setAdapter(this.reorderAdapter);
            this.customOrderHint.setVisibility(View.GONE);
            return;
        }
        // The layout is rebuilt only when leaving the grouped view; otherwise the current grid is
        // kept as it is.
        if (this.recyclerView.getAdapter() != this.categoryAdapter) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), this.spanCount));
            this.recyclerView.setAdapter(this.categoryAdapter);
        }
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        if (mode == 2) {
            sortMode = 3;
        } else if (mode == 3) {
            sortMode = 1;
        } else if (mode == 4) {
            sortMode = 2;
        }

        ArrayList<CategoryItem> allItems = categoryAdapter.allItems;
        ArrayList<CategoryItem> shownItems = categoryAdapter.shownItems;
        categoryAdapter.customOrder = sortMode == 3;
        // shownItems is rebuilt from allItems on every call; allItems itself is never reordered.
        shownItems.clear();
        if (sortMode == 3) {
            Context context = categoryAdapter.context;
            int adapterTab = categoryAdapter.tab;
            SharedPreferences preferences = PreferenceUtils.getPreferences(context);
            int[] order = null;
            // Saved order is a comma-separated list of item ids
            String string = preferences.getString("custom_order_tab_" + adapterTab, null);
            if (string != null && !string.isEmpty()) {
                // Entries are trimmed, so "4, 0 ,2" parses the same as "4,0,2".
                String[] parts = string.split(",");
                int[] parsed = new int[parts.length];
                int count = 0;
                for (String part : parts) {
                    int next = count + 1;
                    try {
                        parsed[count] = Integer.parseInt(part.trim());
                    }
                    catch (NumberFormatException ignored) {}
                    count = next;
                }
                order = count == parsed.length ? parsed : Arrays.copyOf(parsed, count);
            }
            ArrayList<CategoryItem> orderedItems;
            if (order == null) {
                orderedItems = new ArrayList<CategoryItem>(allItems);
            } else {
                // Items are keyed by id in their original order; removing each id as it is used
                // means a repeated id is placed only once and an unknown id is skipped.
                LinkedHashMap<Integer, CategoryItem> itemsById = new LinkedHashMap<Integer, CategoryItem>();
                for (CategoryItem item : allItems) {
                    itemsById.put(item.id, item);
                }
                orderedItems = new ArrayList<CategoryItem>();
                for (int id : order) {
                    CategoryItem item = itemsById.remove(Integer.valueOf(id));
                    if (item != null) {
                        orderedItems.add(item);
                    }
                }
                // Items missing from the saved order go last
                orderedItems.addAll(itemsById.values());
            }
            shownItems.addAll(orderedItems);
        } else {
            shownItems.addAll(allItems);
            if (sortMode != 0) {
                // The collator uses the default locale, so letter order follows the user's
                // language rather than raw character codes.
                Collator collator = Collator.getInstance();
                Collections.sort(shownItems, new CollatorComparator(0, collator));
                if (sortMode == 2) {
                    // Z–A is the A–Z result reversed, not a separate comparison.
                    Collections.reverse(shownItems);
                }
            }
        }
        // A full refresh is used because any item may have moved.
        categoryAdapter.notifyDataSetChanged();
        // The hint is shown only in custom-order mode.
        this.customOrderHint.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // Missing arguments or a missing "tab" key both give the units tab.
        this.tab = args != null ? args.getInt("tab", 0) : 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_category_grid, viewGroup, false);
    }

    public final void updatePromoBanner() {
        CategoryAdapter categoryAdapter;
        // The adapter is null until onViewCreated has run, and isAdded guards the requireContext
        // call below.
        if (this.tab != 2 || (categoryAdapter = this.categoryAdapter) == null || !isAdded()) {
            return;
        }
        Context context = requireContext();
        boolean showPromo = false;
        // The promo needs the remote flag on, a user who has not yet opened the promoted app, and
        // no premium state.
        if (AdConfigs.config.crispScanEnabled
                && !context.getSharedPreferences("ucV3Prefs", 0).getBoolean("crisp_scan_play_opened", false)) {
            Context applicationContext = context.getApplicationContext();
            boolean premium;
            if (!(applicationContext instanceof UnitConverterApplication)
                    || !((UnitConverterApplication) applicationContext).isPremium()) {
                // Until the store answers, the state cached on the last run decides.
                premium = PreferenceUtils.getPreferences(applicationContext).getBoolean("cached_premium", false);
            } else {
                // A live premium answer from the application takes precedence over the cached
                // flag.
                premium = true;
            }
            showPromo = !premium;
        }
        TaskRunnable promoAction = new TaskRunnable(5, this);
        // The click action is replaced on every call, even when the row's visibility does not
        // change.
        categoryAdapter.promoAction = promoAction;
        if (showPromo != categoryAdapter.promoEnabled) {
            // hasPromoItem is read before and after the flag changes, so the adapter is notified
            // only when the row actually appears or disappears, always at position 1.
            boolean hadPromo = categoryAdapter.hasPromoItem();
            categoryAdapter.promoEnabled = showPromo;
            if (categoryAdapter.hasPromoItem() && !hadPromo) {
                categoryAdapter.notifyItemInserted(1);
                return;
            }
            if (!categoryAdapter.hasPromoItem() && hadPromo) {
                categoryAdapter.notifyItemRemoved(1);
            }
        }
    }
}
