/*
 * Background task whose only work is to set the wrapped holder's current value to null, returning
 * no result.
 */
package unnamed;

public final class ClearTask extends HolderTask {

	public ClearTask(TaskHolder task) {
		super(task);
	}

	@Override
	public final Object doInBackground(Object[] objArray) {
		holder.current = null;
		return null;
	}
}
