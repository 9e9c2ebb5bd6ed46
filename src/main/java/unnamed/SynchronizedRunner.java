/*
 * Runs owner.drain() while holding owner.lock, so it cannot overlap other code synchronized on
 * that lock; both id branches do the same.
 */
package unnamed;

public final class SynchronizedRunner implements Runnable {
   public final int id;
   public final TaskOwner owner;

   public SynchronizedRunner(TaskOwner owner, int id) {
      this.id = id;
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(this.id != 0) {
         synchronized(this.owner.lock) {
            this.owner.drain();
         }

      } else {
         synchronized(this.owner.lock) {
            this.owner.drain();
         }

      }
   }
}
