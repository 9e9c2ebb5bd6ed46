/*
 * Keeps three parallel lists aligned by index, and insertSorted places each entry in order by
 * weight and then by value. Both constructor modes build the same three empty lists. collectValues
 * and collectAll treat list elements as flag keys and read each one from the app's flag store.
 * They keep the non-empty strings and then append a fixed set of extra flags.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SortedEntryList {

    public final ArrayList keys;
    public final ArrayList values;
    public final ArrayList weights;

    public SortedEntryList(int mode) {
        switch (mode) {
            case 1:
                this.keys = new ArrayList();
                this.values = new ArrayList();
                this.weights = new ArrayList();
                return;
            default:
                this.keys = new ArrayList();
                this.values = new ArrayList();
                this.weights = new ArrayList();
                return;
        }
    }

    public final void insertSorted(String key, double weight, double value) {
        int i = 0;
        while (true) {
            ArrayList keys = this.keys;
            int size = keys.size();
            ArrayList weights = this.weights;
            // Scanning stops at the end of the list, so an entry heavier than all others is
            // appended.
            if (i >= size) {
                break;
            }
            double w = (Double) weights.get(i);
            ArrayList values = this.values;
            double v = (Double) values.get(i);

            // An entry goes before the first one with a larger weight, or with equal weight and a
            // larger value, and ties keep their insertion order. For weights [1,2,2] with values
            // [_,5,9], inserting weight 2 and value 7 stops at index 2.
            if (weight < w) {
                break;
            }
            if (w != weight || !(value < v)) {
                i++;
            } else {
                break;
            }
        }
        // All three lists get the same index, so entry i stays aligned across them.
        this.keys.add(i, key);
        this.weights.add(i, Double.valueOf(weight));
        this.values.add(i, Double.valueOf(value));
    }

    public final ArrayList collectValues() {
        ArrayList list = new ArrayList();
        Iterator it = this.values.iterator();
        FlagKey flag;
        String value;
        while (it.hasNext()) {
            flag = (FlagKey)it.next();
            value = (String)AppContainer.current.flagStore.read(flag);
            // TextUtils.isEmpty drops both null and empty strings.
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }

        ArrayList additionalFlags = new ArrayList();
        // The extra flags pass through PreferenceUtils.addValue in this fixed order, and the
        // result is appended after the stored values.
        PreferenceUtils.addValue(additionalFlags, new LongFlag("gad:dynamite_module:experiment_id", 4, ""));
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_T);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_U);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_V);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_W);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_X);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_N);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_Y);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_F);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_G);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_H);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_I);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_J);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_K);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_L);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_M);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_Z);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_A);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_B);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_C);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_D);
        PreferenceUtils.addValue(additionalFlags, KaratValues.EXPERIMENT_FLAG_E);
        list.addAll(additionalFlags);
        return list;
    }

    public final ArrayList collectAll() {
        // Starts from the full list from collectValues, so those extras come before the weights'
        // values.
        ArrayList list = collectValues();
        Iterator it = this.weights.iterator();
        FlagKey flag;
        String value;
        while (it.hasNext()) {
            flag = (FlagKey)it.next();
            value = (String)AppContainer.current.flagStore.read(flag);
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }

        ArrayList additionalFlags = new ArrayList();
        // One more extra flag is appended after the weights' values.
        PreferenceUtils.addValue(additionalFlags, CompatHelper.EXPERIMENT_FLAG_X);
        list.addAll(additionalFlags);
        return list;
    }
}
