/*
 * Combines two uses that share its three fields under different types, chosen by the constructor.
 * Built from a WorkDatabase, dao holds the database, spec an in-use flag and tags a SqlStatement,
 * which getDao hands out and releaseDao takes back. Built from a worker class, dao holds a random
 * UUID, spec a RequestSource and tags the class name, which createWorkRequest validates, labels
 * and re-identifies. Calling a method meant for the other construction fails with
 * ClassCastException on the casts.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WorkRequestBase {
    public Object dao;
    public Object spec;
    public final Serializable tags;

    public WorkRequestBase(WorkDatabase db) {
            db.getClass();
            this.dao = db;
            // False means the shared statement in tags is free to hand out.
            this.spec = new AtomicBoolean(false);
            DeferredCall statementFactory = new DeferredCall(2, this);
            this.tags = new LazyValue(statementFactory);
    }

    public abstract BuiltWorkRequest createWorkSpec();

    /**
     * Calls createWorkSpec first, then validates: an expedited spec with content triggers,
     * battery-not-low, charging or device-idle constraints, or with a positive initial delay, logs
     * an error and returns null instead of the built request.
     */
    public BuiltWorkRequest createWorkRequest() {
        BuiltWorkRequest work = createWorkSpec();
        WorkConstraints constraints = ((RequestSource) this.spec).constraints;
        boolean hasConstraints = true;
        if (constraints.contentTriggers.isEmpty() && !constraints.requiresBatteryNotLow && !constraints.requiresCharging) {
            if (constraints.requiresDeviceIdle) {
                hasConstraints = true;
            } else {
                hasConstraints = false;
            }
        }
        RequestSource workSpec = (RequestSource) this.spec;
        if (workSpec.expedited) {
            if (hasConstraints) {
                Log2.error("Expedited jobs only support network and storage constraints");
                return null;
            }
            if (workSpec.initialDelay > 0) {
                Log2.error("Expedited jobs cannot be delayed");
                return null;
            }
        }
        // With no trace tag, the tag becomes the worker class name after its last dot, cut to 127
        // characters; e.g. a.b.SyncWorker gives SyncWorker.
        if (workSpec.traceTag == null) {
            String className = workSpec.workerClassName;
            String delimiter = ".";
            String[] delimiters = {delimiter};
            className.getClass();
            String delimiterString = delimiters[0];
            List tokens;
            if (delimiterString.length() == 0) {
                String[] stringList = delimiters;
                List asList = Arrays.asList(stringList);
                asList.getClass();
                CharSequence input = className;
                AnyOfSearch delimiterPredicate = new AnyOfSearch(asList);
                DelimitedRangeSequence scanChars = new DelimitedRangeSequence(input, delimiterPredicate);
                RangeSequence splitAroundDelimiters = new RangeSequence(scanChars);
                int tokenCount = IterableSizes.sizeOrDefault(splitAroundDelimiters);
                ArrayList tokensList = new ArrayList(tokenCount);
                tokens = tokensList;
                Iterator iterator = splitAroundDelimiters.iterator();
                while (true) {
                    SequenceIterator rangeIterator = (SequenceIterator) iterator;
                    if (!rangeIterator.hasNext()) {
                        break;
                    }
                    IndexRange range = (IndexRange) rangeIterator.next();
                    range.getClass();
                    tokensList.add((className.subSequence(range.start, range.endInclusive + 1)).toString());
                }
            } else {
                // Splits at each dot and keeps empty pieces: a.b.SyncWorker yields [a, b,
                // SyncWorker], and a name ending in a dot yields an empty last piece and so an
                // empty tag.
                String charSequence = className;
                String key = delimiterString;
                int index = TextSearch.indexOf(charSequence, key, 0, false);
                if (index != -1) {
                    String str = charSequence;
                    ArrayList tokensList2 = new ArrayList(10);
                    int startIndex = 0;
                    do {
                        CharSequence subSequence = str.subSequence(startIndex, index);
                        tokensList2.add(subSequence.toString());
                        startIndex = index + key.length();
                        index = TextSearch.indexOf(str, key, startIndex, false);
                    } while (index != -1);
                    CharSequence subSequence2 = str.subSequence(startIndex, str.length());
                    tokensList2.add(subSequence2.toString());
                    tokens = tokensList2;
                } else {
                    // A name with no dot becomes a single token and is used whole.
                    tokens = SizeToolBase.singletonListOf(charSequence.toString());
                }
            }
            String classNameEnd;
            if (tokens.size() == 1) {
                classNameEnd = (String) tokens.get(0);
            } else {
                classNameEnd = (String) CollectionHelpers.last(tokens);
            }
            String truncatedEnd = classNameEnd;
            int length = truncatedEnd.length();
            int maxLength = 127;
            // Only names over 127 characters are cut, keeping the first 127; e.g. a 200-character
            // name loses its last 73.
            if (length > maxLength) {
                int start = 0;
                int end = truncatedEnd.length();
                if (maxLength > end) {
                    maxLength = end;
                }
                truncatedEnd = truncatedEnd.substring(start, maxLength);
            }
            workSpec.traceTag = truncatedEnd;
        }
        // Each call replaces the id: a new random UUID goes into dao and the spec is rebuilt
        // carrying that id, so the spec seen by the next call has a different id. The request
        // returned here was created before the change.
        UUID id = UUID.randomUUID();
        this.dao = id;
        id.getClass();
        String idString = id.toString();
        idString.getClass();
        RequestSource before = (RequestSource) this.spec;
        before.getClass();
        String workerClassName = before.workerClassName;
        int state = before.state;
        String inputMergerClassName = before.inputMergerClassName;
        WorkData input = before.input;
        Object obj = WorkData.EMPTY;
        WorkData inputCopy = new WorkData(input);
        WorkData output = before.output;
        WorkData outputCopy = new WorkData(output);
        long initialDelay = before.initialDelay;
        long backoffDelay = before.backoffDelay;
        long periodicInterval = before.periodicInterval;
        WorkConstraints constraintParams = new WorkConstraints(before.constraints);
        int retryCount = before.retryCount;
        int maxRetrySampling = before.maxRetrySampling;
        long nextWindow = before.nextWindow;
        long windowSize = before.windowSize;
        long initialBackoff = before.initialBackoff;
        long maxBackoff = before.maxBackoff;
        boolean isExpedited = before.expedited;
        int expeditedBehavior = before.expeditedBehavior;
        int retryAction = before.retryAction;
        long retryCountForStats = before.retryCountForStats;
        int periodCount = before.periodCount;
        int generation = before.generation;
        String traceTag = before.traceTag;
        this.spec = new RequestSource(idString, state, workerClassName, inputMergerClassName, inputCopy, outputCopy, initialDelay, backoffDelay, periodicInterval, constraintParams, retryCount, maxRetrySampling, nextWindow, windowSize, initialBackoff, maxBackoff, isExpedited, expeditedBehavior, retryAction, retryCountForStats, periodCount, generation, traceTag, 524288);
        return work;
    }

    /**
     * The first caller to flip the flag from false to true gets the shared statement; while it is
     * out, every other caller gets a separate one from the database, built for getWorkerName().
     */
    public SqlStatement getDao() {
        WorkDatabase workDatabase = (WorkDatabase) this.dao;
        workDatabase.a();
        if (((AtomicBoolean) this.spec).compareAndSet(false, true)) {
            return (SqlStatement) ((LazyValue) this.tags).getValue();
        }
        String str = getWorkerName();
        workDatabase.getClass();
        workDatabase.a();
        workDatabase.b();
        SqlStatement managedStatement = workDatabase.h().m().f(str);
        return managedStatement;
    }

    public abstract String getWorkerName();

    /**
     * Only handing back the shared statement, compared by identity, frees it; any other statement
     * leaves the flag unchanged.
     */
    public void releaseDao(SqlStatement statement) {
        statement.getClass();
        if (statement == (SqlStatement) ((LazyValue) this.tags).getValue()) {
            ((AtomicBoolean) this.spec).set(false);
        }
    }

    /**
     * Starts the spec with a random id, state 0 and the worker class name, with tags holding that
     * name alone; LinkedHashSet keeps tags in insertion order without duplicates.
     */
    public WorkRequestBase(Class workerClass) {
            UUID id = UUID.randomUUID();
            id.getClass();
            this.dao = id;
            UUID workId = (UUID) this.dao;
            this.spec = new RequestSource(Objects.requireNonNull(workId.toString()), 0, workerClass.getName(), null, null, null, 0L, 0L, 0L, null, 0, 0, 0L, 0L, 0L, 0L, false, 0, 0, 0L, 0, 0, null, 16777210);
            String[] elements = {workerClass.getName()};
            LinkedHashSet set = new LinkedHashSet(CapacityHelper.mapCapacity(1));
            set.add(elements[0]);
            this.tags = set;
    }
}
