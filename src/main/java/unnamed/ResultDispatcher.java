/*
 * Listener that rebuilds a list from the items field on each result and hands it to the callback
 * with null as the second argument. The CallbackResult itself is never read. fields is taken from
 * the host's state once, in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResultDispatcher implements ResultListener {
    public final Callback callback;
    public final Builder builder;
    public final Fields fields;
    public final Host owner;

    public ResultDispatcher(Host state, Callback callback, Builder builder) {
        this.owner = state;
        this.callback = callback;
        this.builder = builder;
        fields = (Fields) state.state.deviceIdHash;
    }

    @Override
    public final void onResult(CallbackResult result) {
        List jirDataList = this.fields.items;
        ArrayList processedResult = builder.build(owner, null, jirDataList);
        callback.accept(processedResult, null);
    }
}
