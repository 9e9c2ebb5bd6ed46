/*
 * Thin subclass that passes a scheduler delegate straight to its base wrapper.
 */
package unnamed;

public final class WrappedScheduler extends BaseWrapper {
   public WrappedScheduler(SchedulerDelegate delegate) {
      super(delegate);
   }
}
