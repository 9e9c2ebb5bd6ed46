package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlarex.unitconverter.tools.clothing.ClothingSizeFragment;
import com.torlarex.unitconverter.tools.cryptography.CryptoPageFragment;
import com.torlarex.unitconverter.tools.hextorgb.HexRgbPageFragment;
import com.torlarex.unitconverter.tools.inductor.InductorBandFragment;

/**
 * Tab pages of the tool screens; the kind tells the screen: 0 clothing sizes (men, women),
 * 1 cryptography (encrypt, decrypt), 2 hex and RGB (hex to RGB, RGB to hex), 3 inductor codes
 * (3, 4 and 5 bands). Each page gets its position as the "page" argument.
 */
public final class ToolPagerAdapter extends FragmentPagerAdapter {

    public final int kind;

    public ToolPagerAdapter(FragmentManager fragmentManager, int kind) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.kind = kind;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page;
        switch (kind) {
            case 0:
                page = new ClothingSizeFragment();
                break;
            case 1:
                page = new CryptoPageFragment();
                break;
            case 2:
                page = new HexRgbPageFragment();
                break;
            default:
                page = new InductorBandFragment();
                break;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("page", position);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return kind == 3 ? 3 : 2;
    }
}
