/*
 * Reports the outcome of an open-intent request once. The first onResult flushes the sink as a
 * TrackingListener when the request succeeded and tracking is on. It then stores the outcome in
 * params under the event id from eventData and dispatches params as "openIntentAsync" through the
 * sink. Later results and all errors are ignored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class OpenIntentListener implements ResultListener {
   public final boolean trackEvents;
   public final EventSink listener;
   public final HashMap params;
   public final Map eventData;
   public boolean finished;

   public OpenIntentListener(OpenIntentContext context, boolean trackEvents, EventSink listener, HashMap params, Map eventData) {
      this.trackEvents = trackEvents;
      this.listener = listener;
      this.params = params;
      this.eventData = eventData;
      this.finished = false;
   }

   @Override
   public final void onError(int code) {
   }

   @Override
   public final void onResult(boolean success) {
      if(!this.finished) {
         EventSink sink = this.listener;
         if(success) {
            if(this.trackEvents) {
               ((TrackingListener)sink).flush();
            }
         }

         // Marked before dispatch, so a result arriving during dispatch is dropped.
         this.finished = true;
         String eventId = (String)this.eventData.get("event_id");
         Boolean result = Boolean.valueOf(success);
         HashMap results = this.params;
         // params is changed in place, so the caller's map sees the stored result too.
         results.put(eventId, result);
         ((EventDispatcher)sink).dispatch("openIntentAsync", results);
      }
   }
}
