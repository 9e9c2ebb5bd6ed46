/*
 * Adapts an EventHandler to the EventCallback interface by passing each received event straight to
 * the wrapped handler.
 */
package unnamed;

public final class ForwardingListener implements EventCallback {

   public final EventHandler delegate;

   public ForwardingListener(EventHandler delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onEvent(Event event) {
      delegate.onEvent(event);
   }
}
