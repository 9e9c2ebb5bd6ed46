/*
 * Wraps each added string pair in a StringPairConsumer and dispatches it under this object's lock,
 * serializing concurrent adds.
 */
package unnamed;

import java.util.Set;

public final class PairSet extends CodedOutputWriter implements PairSink {
    public PairSet(Set set) {
        super(set);
    }

    @Override
    public final void addPair(String str, String str2) {
        synchronized (this) {
            dispatch(new StringPairConsumer(str, str2));
        }
    }
}
