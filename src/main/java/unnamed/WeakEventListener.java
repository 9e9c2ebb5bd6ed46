/*
 * An event callback that holds its EventOwner only weakly; once the owner is collected, onResult
 * does nothing. On an event it records it on the owner's tracker. When the flag store reads
 * eventFlag as true, it then calls session.handleEvent, and also handleSignals if the params carry
 * a non-empty "sccg" entry. Type 0 acts only on "_ac" events; every other type acts on all events.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEventListener implements ResultCallback {
   public final int type;
   public final WeakReference ownerRef;

   public WeakEventListener(EventOwner owner, int type) {
      this.type = type;
      // Both branches build the same weak reference; type only affects onResult.
      switch(type) {
      case 1:
         this.ownerRef = new WeakReference<>(owner);
         return;
      default:
         this.ownerRef = new WeakReference<>(owner);
         return;
      }
   }

   @Override
   public final void onResult(Object source, Map params) {
      int type = this.type;
      Reference ownerRef = this.ownerRef;
      switch(type) {
      case 0: {
         // get() returns null once the owner has been collected, and the event is then ignored.
         EventOwner owner = (EventOwner)ownerRef.get();
         if(owner != null) {
            EventSession session = owner.session;
            // only the "_ac" event is handled by this listener type
            if("_ac".equals((String)params.get("eventName"))) {
               owner.tracker.recordEvent();
               Flag flag = FlagDefinitions.eventFlag;
               // The stored flag value is unboxed, so a null read would throw
               // NullPointerException.
               if((Boolean)FlagRegistry.instance.store.read(flag)) {
                  session.handleEvent();
                  if(!TextUtils.isEmpty((CharSequence)params.get("sccg"))) {
                     session.handleSignals();
                  }
               }
            }
         }
         return;
      }
      default: {
         EventOwner owner = (EventOwner)ownerRef.get();
         if(owner != null) {
            EventSession session = owner.session;
            owner.tracker.recordEvent();
            Flag flag = FlagDefinitions.eventFlag;
            if((Boolean)FlagRegistry.instance.store.read(flag)) {
               session.handleEvent();
               if(!TextUtils.isEmpty((CharSequence)params.get("sccg"))) {
                  session.handleSignals();
               }
            }
         }
         return;
      }
      }
   }
}
