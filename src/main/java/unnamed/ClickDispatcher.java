/*
 * A single click listener shared by several screens. The kind fixed at construction picks a
 * branch, which casts target to the type that branch expects. Value is the digit, list position or
 * index that branch acts on. The digit-entry branches (kinds 0, 1, 3 and 5) share one rule: a
 * pending-reset flag or an input of exactly "0" makes the digit replace the text. Otherwise the
 * digit is appended only while the text, with every '-' and '.' removed, is shorter than that
 * branch's cap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.customunits.CustomConvertActivity;
import com.torlarex.unitconverter.featuredunits.FeaturedUnitConversion;
import com.torlarex.unitconverter.featuredunits.FeaturedUnitsHome;
import com.torlarex.unitconverter.home.PillNav;

/**
 * Immutable after construction, so one instance always performs the same action with the same
 * value.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    public ClickDispatcher(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        int i = this.value;
        Object target = this.target;

        // A kind and target that do not match make the cast fail with ClassCastException. Any kind
        // outside 0 to 7 reaches the default branch.
        switch (kind) {
            // Legacy converter keypad with a 30-character cap. For example "-12.3" strips to
            // "123", length 3, so a new digit is still accepted.
            case 0: {
                LegacyConverterActivity activity = (LegacyConverterActivity) target;
                // After a reset the digit replaces the text and clears the flag, so the next digit
                // goes through the append path.
                if (activity.resetInput) {
                    activity.inputText = String.valueOf(i);
                    activity.resetInput = false;
                } else if (activity.inputText.equals("0")) {
                    activity.inputText = String.valueOf(i);
                } else if (activity.inputText.replace("-", "").replace(".", "").length() < 30) {
                    // At the cap the text is left unchanged, but the recalculation flag and
                    // refresh below still run.
                    activity.inputText = SpecialEffectsUtils.appendInt(new StringBuilder(), activity.inputText, i);
                }
                // Flagged before refreshDisplay so the refresh sees the pending recalculation.
                activity.recalcPending = true;
                activity.refreshDisplay();
                break;
            }
            // Currency keypad, also capped at 30. inputEdited is set on every digit press, even
            // one rejected by the cap.
            case 1: {
                CurrencyActivity activity = (CurrencyActivity) target;
                activity.inputEdited = true;
                // Same replace-or-append rule as kind 0, but with this activity's own replaceInput
                // flag and no recalculation flag.
                if (activity.replaceInput) {
                    activity.inputText = String.valueOf(i);
                    activity.replaceInput = false;
                } else if (activity.inputText.equals("0")) {
                    activity.inputText = String.valueOf(i);
                } else if (activity.inputText.replace("-", "").replace(".", "").length() < 30) {
                    activity.inputText = SpecialEffectsUtils.appendInt(new StringBuilder(), activity.inputText, i);
                }
                activity.updateDisplay();
                break;
            }
            // Picker sheet row. The host gets the value and the holder's requestKey only if it
            // implements ValueListener2, but the sheet is dismissed either way.
            case 2: {
                ConverterHolder converterHolder = (ConverterHolder) target;
                CurrencyPickerSheet sheet = converterHolder.sheet;
                if (sheet.getCallbackHost() instanceof ValueListener2) {
                    ((ValueListener2) sheet.getCallbackHost()).onValueSelected(i, converterHolder.requestKey);
                }
                sheet.dismiss();
                break;
            }
            // Custom conversion keypad with a 15-character cap. awaitingOperand plays the role of
            // the reset flag.
            case 3: {
                CustomConvertActivity activity = (CustomConvertActivity) target;
                if (activity.awaitingOperand) {
                    activity.input = String.valueOf(i);
                    activity.awaitingOperand = false;
                } else if (activity.input.equals("0")) {
                    activity.input = String.valueOf(i);
                } else if (activity.input.replace("-", "").replace(".", "").length() < 15) {
                    activity.input = SpecialEffectsUtils.appendInt(new StringBuilder(), activity.input, i);
                }
                activity.refreshDisplay();
                break;
            }
            // Featured-unit list row. The adapter's source is used as the Context, and the extra
            // is the position plus one, so row 0 sends 1.
            case 4: {
                Context context = ((FeaturedUnitsHome) ((ListAdapter) target).source);
                context.startActivity(new Intent(context, FeaturedUnitConversion.class)
                        .putExtra("featured_cm_ft", i + 1));
                break;
            }
            // Same as kind 0 on the same activity type, except the cap is 15 instead of 30.
            case 5: {
                LegacyConverterActivity activity = (LegacyConverterActivity) target;
                if (activity.resetInput) {
                    activity.inputText = String.valueOf(i);
                    activity.resetInput = false;
                } else if (activity.inputText.equals("0")) {
                    activity.inputText = String.valueOf(i);
                } else if (activity.inputText.replace("-", "").replace(".", "").length() < 15) {
                    activity.inputText = SpecialEffectsUtils.appendInt(new StringBuilder(), activity.inputText, i);
                }
                activity.recalcPending = true;
                activity.refreshDisplay();
                break;
            }
            // Pill tab. The pill is selected first, and the pager is moved with smooth scrolling
            // only when a selection listener is set. A non-null listener must be a
            // HomeActivityHolder or the cast fails.
            case 6: {
                PillNav nav = (PillNav) target;
                nav.setSelectedIndex(i);
                ActivityAwareInterface host = nav.selectionListener;
                if (host != null) {
                    ((HomeActivityHolder) host).activity.homeViewPager.setCurrentItem(i, true);
                }
                break;
            }
            case 7: {
                UnitChoiceAdapter adapter = (UnitChoiceAdapter) target;
                // Row rebinds happen only on a real change. Both the old and the new row are
                // notified so the old highlight clears. Clicking the selected row skips this but
                // still updates the activity below.
                int previous = adapter.selectedIndex;
                if (i != previous) {
                    adapter.selectedIndex = i;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(i);
                }
                SegmentAdapter segment = adapter.listener;
                int segmentType = segment.type;
                LegacySideBySideActivity activity = segment.activity;
                // Segment type 2 drives the "from" side and every other type drives the "to" side,
                // each followed by a result update.
                switch (segmentType) {
                    case 2: {
                        activity.fromIndex = i;
                        activity.updateResult();
                        break;
                    }
                    default: {
                        activity.toIndex = i;
                        activity.updateResult();
                    }
                }
                break;
            }
            default: {
                // Unit picker toggle. The holder's flag is passed along with the value to a
                // ToggleListener2 host, and the sheet is dismissed whether or not the host accepts
                // it.
                ToggleHolder holder = ((ToggleOwner) target).holder;
                UnitPickerSheet sheet = (UnitPickerSheet) holder.sheet;
                boolean flag = holder.flag;
                if (sheet.getCallbackHost() instanceof ToggleListener2) {
                    ((ToggleListener2) sheet.getCallbackHost()).onUnitSelected(i, flag);
                }
                sheet.dismiss();
            }
        }
    }
}
