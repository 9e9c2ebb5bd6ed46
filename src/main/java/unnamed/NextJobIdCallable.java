/*
 * Allocates job ids from a counter stored in the WorkDatabase preference table: each call returns
 * the stored value and saves the value after it.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final int maxJobId;
    public final WorkDatabaseHolder owner;

    public NextJobIdCallable(WorkDatabaseHolder workDatabaseHolder, int maxInclusive) {
        this.owner = workDatabaseHolder;
        this.maxJobId = maxInclusive;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.owner.a;
        Long l = workDatabase.l().d("next_job_scheduler_id");
        int i = 0;
        int longValue = (int) (l != null ? l.longValue() : 0L);
        // At Integer.MAX_VALUE the saved value wraps to 0 instead of overflowing to a negative
        // number.
        int i2 = longValue == Integer.MAX_VALUE ? 0 : longValue + 1;
        workDatabase.l().f(new Preference("next_job_scheduler_id", (long) i2));
        // An out-of-range value returns 0 and saves 1; for example, a stored 12 with max 10 does
        // this.
        if (longValue >= 0 && longValue <= this.maxJobId) {
            i = longValue;
        } else {
            workDatabase.l().f(new Preference("next_job_scheduler_id", 1L));
        }
        return Integer.valueOf(i);
    }
}
