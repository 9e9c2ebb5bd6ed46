/*
 * Node whose kind is 2 for an R8Visitor source and 3 otherwise; finish stores a result and
 * notifies its listeners only once.
 */
package unnamed;

import java.util.ArrayList;

public class TimedPipeline extends CompletableNode {
public int priority;
	public TimedPipeline(DataSource2 source) {
		super(source);
		if (source instanceof R8Visitor) {
			this.kind = 2;
		}
		else {
			this.kind = 3;
		}
	}
	@Override
	public final void finish(int state) {
		if (!this.finished) {
			this.finished = true;
			ArrayList listeners = this.listeners;
			this.result = state;
			// Size is read once, so listeners added during the loop are not run.
			int size = listeners.size();
			int i = 0;
			while ((i < size)) {
				LayoutContext listener = (LayoutContext) listeners.get(i);
				i++;
				listener.execute(listener);
			}
		}
	}
}
