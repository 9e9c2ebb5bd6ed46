package unnamed;

import java.io.Serializable;
import java.util.logging.Logger;

// the LazyLogger uses a lazy initializer to defer initializing a Logger object until it's actually needed.
public final class LazyLogger {
    public LazyLogger(int i, Class<?> cls) {
        this.kind = i;
        switch (i) {
            case 1:
                this.lock = new SerializableLock();
                this.name = cls.getName();
                return;
            default:
                this.lock = new SerializableLock();
                this.name = cls.getName();
                return;
        }
    }

    public final Serializable lock;
    public final String name;
    public final int kind;
    public volatile Logger logger;

    // the getLogger method uses double-checked locking to lazily initialize the Logger instance when it's first accessed.
    public final Logger getLogger() {
        switch (this.kind) {
            case 0:
                if (this.logger == null) {
                    synchronized ((SerializableLock) this.lock) {
                        if (this.logger == null) {
                            this.logger = Logger.getLogger(this.name);
                        }
                    }
                }
                return this.logger;
            default:
                if (this.logger == null) {
                    synchronized ((SerializableLock) this.lock) {
                        if (this.logger == null) {
                            this.logger = Logger.getLogger(this.name);
                        }
                    }
                }
                return this.logger;
        }
    }
}
