/*
 * Reports creation and destruction to the listeners held by the base writer, passing the matching
 * PresenceEvents constant to notifyListeners.
 */
package unnamed;

import java.util.Set;

public final class PresenceReporter extends CodedOutputWriter implements PresenceListener {

  public PresenceReporter(Set set) {
    super(set);
  }

  @Override
  public final void reportCreated() {
    notifyListeners(PresenceEvents.created);
  }

  @Override
  public final void reportDestroyed() {
    notifyListeners(PresenceEvents.destroyed);
  }
}
