package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The Home's pages, each a grid of one tab's categories: units, tools, finance, maths, then the
 * pro units.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {

    /** The grid tab of each page. */
    static final int[] TABS = {0, 2, 3, 4, 1};

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle args = new Bundle();
        args.putInt("tab", TABS[position]);
        fragment.setArguments(args);
        return fragment;
    }

    /** The page that shows a grid tab; an unknown tab gives the first page. */
    public static int pageOf(int tab) {
        for (int page = 0; page < TABS.length; page++) {
            if (TABS[page] == tab) {
                return page;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return TABS.length;
    }
}
