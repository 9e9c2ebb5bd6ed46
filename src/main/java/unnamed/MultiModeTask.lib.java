/*
 * Three task entry points that read their inputs from the fields source and payload (runTask also
 * reads type) and cast them to what each path needs. apply loads stored events for a backend from
 * a SQLite database: first at the context's own priority, then at each other priority until the
 * batch limit is reached. It then attaches each event's metadata rows. execute2 hands a listener
 * to an executor and puts a flag-setting callback on the completer's pending future. runTask
 * either deletes event rows by id or records dropped-event counts per key.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

// Library members cut out of MultiModeTask.java (CONVENTIONS rule 8); this file stays out of the build.
public final class MultiModeTask implements TracksListener, CompletionListener, DatabaseFunction, GuardedSection, FutureResolver {

    @Override
    public final Object apply(Object db) {
            EventStore store = (EventStore) this.source;
            EventContext context = (EventContext) this.payload;
            SQLiteDatabase database = (SQLiteDatabase) db;
            StoreConfig config = store.config;
            int eventLimit = config.loadBatchSize;
            ArrayList events = store.loadEvents(database, context, eventLimit);
            Priority[] priorities = Priority.values();
            for (int index = 0; index < priorities.length; index++) {
                Priority priority = priorities[index];
                if (priority != context.priority) {
                    // This is what the batch still allows: with loadBatchSize 100 and 70 events
                    // already loaded, the next priority may add at most 30, and at 0 or less the
                    // loop stops.
                    int remainingLimit = config.loadBatchSize - events.size();
                    if (remainingLimit <= 0) {
                        break;
                    }
                    EventContextBuilder builder = EventContext.builder();
                    builder.setBackendName(context.backendName);
                    if (priority == null) {
                        ErrorHelper.reportNull("Null priority");
                        return null;
                    }
                    builder.priority = priority;
                    builder.extras = context.extras;
                    events.addAll(store.loadEvents(database, builder.build(), remainingLimit));
                }
            }
            HashMap metadataByEvent = new HashMap();
            // The selection lists every loaded id, so ids 5, 8 and 9 give "event_id IN (5,8,9)".
            // The ids are numbers, so they go in without quotes.
            StringBuilder selection = new StringBuilder("event_id IN (");
            for (int index = 0; index < events.size(); index++) {
                selection.append(((PersistedEvent) events.get(index)).id);
                if (index < events.size() - 1) {
                    selection.append(',');
                }
            }
            selection.append(')');
            Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
            try {
                while (query.moveToNext()) {
                    long eventId = query.getLong(0);
                    // Rows are grouped into one set per event id, so an event can collect several
                    // name-value pairs; equal pairs collapse only if EventMetadata defines
                    // equality.
                    Set set = (Set) metadataByEvent.get(Long.valueOf(eventId));
                    if (set == null) {
                        set = new HashSet();
                        metadataByEvent.put(Long.valueOf(eventId), set);
                    }
                    set.add(new EventMetadata(query.getString(1), query.getString(2)));
                }
            } finally {
                query.close();
            }
            // Events are replaced in place through the iterator, so the order from the loads is
            // kept. Events with no metadata rows stay as they were loaded.
            ListIterator listIterator = events.listIterator();
            while (listIterator.hasNext()) {
                PersistedEvent event = (PersistedEvent) listIterator.next();
                long eventId = event.id;
                boolean hasMetadata = metadataByEvent.containsKey(eventId);
                if (hasMetadata) {
                    EventDataBuilder builder = event.data.toBuilder();
                    for (EventMetadata metadata : (Set<EventMetadata>) metadataByEvent.get(Long.valueOf(eventId))) {
                        builder.addMetadata(metadata.name, metadata.value);
                    }
                    listIterator.set(new PersistedEvent(event.id, event.context, builder.build()));
                }
            }
            return events;

    }

    @Override
    public final Object execute2(final FutureCompleter completer) {
        Executor executor = (Executor) this.source;
        Listener2 listener = (Listener2) this.payload;

        // The same didRun flag goes both to the callback on the pending future and to the task run
        // on the executor.
        final AtomicBoolean didRun = new AtomicBoolean(false);
        FlagSettingRunnable callback = new FlagSettingRunnable(didRun, 1);
        valueCache pendingFuture = completer.pendingFuture;
        // With no pending future, only the executor task is started.
        if (pendingFuture != null) {
            pendingFuture.addListener(callback, SameThreadExecutor.INSTANCE);
        }
        executor.execute(new CancellableTask(didRun, completer, listener, 1));
        return KotlinUnit.INSTANCE;
    }

    @Override
    public final Object runTask() {
        int i = this.type;
        Object map = this.payload;
        EventUploader uploader = (EventUploader) this.source;
        switch (i) {
            // Type 4 deletes the given event rows in one statement. An empty iterable is skipped,
            // so no empty id list is compiled.
            case 4: {
                Iterable iterable = (Iterable) map;
                EventStore store = (EventStore) uploader.eventStore;
                store.getClass();
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in ".concat(EventStore.toIdList(iterable));
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            // Any other type reads the payload as a map from key to dropped count and records each
            // count under DropReason.INVALID_PAYLOD.
            default: {
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) map).entrySet()) {
                    EventStore metricsStore = (EventStore) uploader.metricsStore;
                    // The stored Integer count is widened to long for recordDroppedEvents.
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    metricsStore.recordDroppedEvents(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }
}
