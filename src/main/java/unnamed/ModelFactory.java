/*
 * Deferred constructor for one of three task objects, chosen by type, all taking the owner's
 * connect and read timeouts. Each create call builds a new object: type 0 a HistoryEntry, type 1 a
 * SearchTask, any other type a SourceTask. flag decides whether the owner is handed over as source
 * or listener; when false, null is passed or no listener is added.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ModelFactory implements Factory {
    public final int type;
    public final DataSource owner;
    public final String name;
    public final boolean flag;

    public ModelFactory(DataSource owner, String name, boolean flag, int type) {
        this.type = type;
        this.owner = owner;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final Product create() {
        DataSource source;
        TrackParams params;
        switch (this.type) {
            case 0: {
                source = true == this.flag ? this.owner : null;
                params = this.owner.params;
                Object lock = HistoryEntry.LOCK;
                int connectTimeoutMs = params.connectTimeoutMs;
                int readTimeoutMs = params.readTimeoutMs;
                // Only type 0 uses the chunk size bounds, and only the default case the buffer
                // size.
                long minChunkBytes = params.minChunkBytes;
                long maxChunkBytes = params.maxChunkBytes;
                String name = this.name;
                return new HistoryEntry(name, source, connectTimeoutMs, readTimeoutMs, minChunkBytes, maxChunkBytes);
            }
            case 1: {
                Accumulator accumulator = new Accumulator(18);
                source = true == this.flag ? this.owner : null;
                params = this.owner.params;
                int connectTimeoutMs = params.connectTimeoutMs;
                int readTimeoutMs = params.readTimeoutMs;
                String name = this.name;
                ChunkedTask task = new SearchTask(name, connectTimeoutMs, readTimeoutMs, true, accumulator);
                // The SearchTask gets the owner through addListener rather than its constructor.
                if (source != null) {
                    task.addListener(source);
                }

                return task;
            }
            default: {
                source = true == this.flag ? this.owner : null;
                params = this.owner.params;
                Object lock = SourceTask.LOCK;
                int connectTimeoutMs = params.connectTimeoutMs;
                int readTimeoutMs = params.readTimeoutMs;
                int bufferSize = params.bufferSize;
                String name = this.name;
                SourceTask task = new SourceTask(name, source, connectTimeoutMs, readTimeoutMs, bufferSize);
                // The owner records each SourceTask through a WeakReference, so being listed there
                // does not keep it from garbage collection.
                WeakReference weakref = new WeakReference(task);
                this.owner.createdSources.add(weakref);
                return task;
            }
        }
    }
}
