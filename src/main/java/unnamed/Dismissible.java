/*
 * A popup that can be shown and dismissed and can report its configuration and visibility.
 */
package unnamed;

public interface Dismissible {
	PopupConfig getConfig();

	boolean isShowing();

	void show();

	void dismiss();
}
