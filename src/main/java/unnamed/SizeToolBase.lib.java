/*
 * Gathers static helpers together with a few abstract view hooks for subclasses. The largest,
 * buildWorkDatabase, assembles the WorkManager runtime. It sets up a Room-style database builder
 * with executors, migrations and a journal mode, loads the generated database class by reflection,
 * and matches the required auto-migration specs and type converters against the provided ones. It
 * then wires trackers, a processor and two schedulers into a WorkRuntime. dispatchResume hands a
 * continuation's outcome either straight to its delegate under a thread context or to the holder's
 * own resume. The rest are small standalone utilities for ASCII case handling, hex parsing, index
 * precondition messages, array concatenation, function-arity checks and tooltips.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// Library members cut out of SizeToolBase.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class SizeToolBase implements ToolCallback {

    public static final int NO_FLAGS = 0;

    /**
     * Freezes the builder by calling checkIsMutable and then setting isReadOnly. When the builder
     * holds no elements, the shared CollectionBuilder.EMPTY is returned instead of the argument,
     * so callers must keep the returned value rather than the one they passed in.
     */
    public static CollectionBuilder markAndFinish(CollectionBuilder item) {
        item.checkIsMutable();
        item.isReadOnly = true;
        return item.length > 0 ? item : CollectionBuilder.EMPTY;
    }

    /**
     * Builds the whole background-work runtime in a fixed order: builder settings, executor
     * resolution, consistency checks, the config snapshot, instance creation, spec and converter
     * matching, then schedulers. Each Log2.fail or ErrorLog.fail path returns null, so callers
     * must handle a null runtime.
     */
    public static final WorkRuntime buildWorkDatabase(Context context, WorkConfiguration configuration) {
        try {
            ExecutorService executorService = configuration.executorService;
            // The configuration's executor service is wrapped once here. The same InputValues is
            // later shared by the trackers, the processor, the task launcher, the constraint
            // scheduler and the runtime. Its serialExecutor becomes the database query executor.
            InputValues inputValues = new InputValues(executorService);
            Context applicationContext = context.getApplicationContext();
            Executor2 queryExecutor = (Executor2) inputValues.serialExecutor;
            SystemDefaults clock = configuration.clock;
            // The test-configuration resource flag picks an unnamed builder that allows
            // main-thread queries. Otherwise the builder gets a fixed database name and a
            // ContextFactory, so the default factory further down applies only in test mode.
            boolean isTestMode = context.getResources().getBoolean(com.torlarex.unitconverter.R.bool.workmanager_test_configuration);
            DatabaseBuilder builder;
            if (isTestMode) {
                builder = new DatabaseBuilder(applicationContext, null);
                builder.allowMainThreadQueries = true;
            } else {
                if (StringChecks.isBlank("androidx.work.workdb")) {
                    Log2.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    return null;
                }
                builder = new DatabaseBuilder(applicationContext, "androidx.work.workdb");
                builder.factory = new ContextFactory(23, applicationContext);
            }
            builder.queryExecutor = queryExecutor;
            // The clock callback goes into the builder's callback list, and that same list object
            // is what DatabaseConfig receives further down. A callback added to the list after
            // this point would still reach the config.
            ClockCallback clockCallback = new ClockCallback(clock);
            ArrayList callbacks = builder.callbacks;
            callbacks.add(clockCallback);
            // Migrations are added as explicit start-to-end steps, with the ContextMigration
            // instances needing the application context. Because of the auto-migration step
            // further down, these registrations take precedence over an auto migration with the
            // same start and end versions.
            builder.addMigrations(WorkMigrations.MIGRATION_1_2);
            builder.addMigrations(new ContextMigration(applicationContext, 2, 3));
            builder.addMigrations(WorkMigrations.MIGRATION_3_4);
            builder.addMigrations(WorkMigrations.MIGRATION_4_5);
            builder.addMigrations(new ContextMigration(applicationContext, 5, 6));
            builder.addMigrations(WorkMigrations.MIGRATION_6_7);
            builder.addMigrations(WorkMigrations.MIGRATION_7_8);
            builder.addMigrations(WorkMigrations.MIGRATION_8_9);
            builder.addMigrations(new ContextMigration(applicationContext));
            builder.addMigrations(new ContextMigration(applicationContext, 10, 11));
            builder.addMigrations(WorkMigrations.MIGRATION_11_12);
            builder.addMigrations(WorkMigrations.MIGRATION_12_13);
            builder.addMigrations(WorkMigrations.MIGRATION_15_16);
            builder.addMigrations(WorkMigrations.MIGRATION_16_17);
            builder.addMigrations(new ContextMigration(applicationContext, 21, 22));
            // Opening without a migration path is allowed, and a downgrade may drop and recreate
            // the database instead of failing.
            builder.requireMigration = false;
            builder.allowDestructiveMigrationOnDowngrade = true;
            // Resolves the two executors. If both are null, both become the shared IO executor. If
            // only the transaction executor is null, it copies the query executor, which is the
            // usual case here because the query executor was set above. If only the query executor
            // is null, it copies the transaction executor.
            Executor configuredQueryExecutor = builder.queryExecutor;
            if (configuredQueryExecutor == null && builder.transactionExecutor == null) {
                builder.queryExecutor = builder.transactionExecutor = DefaultExecutors.IO_EXECUTOR;
            } else if (configuredQueryExecutor != null && builder.transactionExecutor == null) {
                builder.transactionExecutor = configuredQueryExecutor;
            } else if (configuredQueryExecutor == null) {
                builder.queryExecutor = builder.transactionExecutor;
            }
            // Any start or end version recorded for a registered migration must not also appear in
            // the destructive-fallback start versions. For example, a recorded version 3 together
            // with a destructive start of 3 fails, with "Start version: 3" in the message.
            HashSet migrationStartAndEndVersions = builder.migrationStartAndEndVersions;
            Set destructiveMigrationsSpecificVersions = builder.migrationsNotRequiredFrom;
            if (migrationStartAndEndVersions != null) {
                for (Number version : (HashSet<Number>) migrationStartAndEndVersions) {
                    int startVersion = version.intValue();
                    if (!destructiveMigrationsSpecificVersions.contains(startVersion)) {
                        continue;
                    }
                    ErrorLog.fail(SpecialEffectsUtils.concatInt("Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: ", startVersion));
                    return null;
                }
            }

            OpenHelperFactory configuredFactory = builder.factory;
            OpenHelperFactory factory = configuredFactory == null ? new SystemDefaults(2) : configuredFactory;

            // A positive auto-close timeout always leads to a failure return here, whichever
            // branch runs.
            if (builder.autoCloseTimeout > 0L) {
                if (builder.name != null) {
                    Log2.fail("Required value was null.");
                    return null;
                }
                Log2.fail("Cannot create auto-closing database for an in-memory database.");
                return null;
            }

            boolean allowMainThreadQueries = builder.allowMainThreadQueries;
            int journalMode = builder.journalMode;
            // Journal mode 1 is resolved against the device. Without the low-RAM flag it becomes
            // 3; on a low-RAM device, or when no ActivityManager is available, it becomes 2.
            // Further down, only mode 3 turns on write-ahead logging.
            if (journalMode == 0) {
                throw null;
            }
            Context builderContext = builder.context;
            if (journalMode == 1) {
                Object systemService = builderContext.getSystemService("activity");
                ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
                if (activityManager != null && !activityManager.isLowRamDevice()) {
                    journalMode = 3;
                } else {
                    journalMode = 2;
                }
            }

            // Both executors must be non-null after the resolution above, or the method returns
            // null.
            Executor finalQueryExecutor = builder.queryExecutor;
            if (finalQueryExecutor == null) {
                Log2.fail("Required value was null.");
                return null;
            }
            Executor transactionExecutor = builder.transactionExecutor;
            if (transactionExecutor == null) {
                Log2.fail("Required value was null.");
                return null;
            }

            boolean requireMigration = builder.requireMigration;
            boolean allowDestructiveMigrationOnDowngrade = builder.allowDestructiveMigrationOnDowngrade;
            String name = builder.name;
            MigrationContainer migrationContainer = builder.migrationContainer;
            ArrayList typeConverters = builder.typeConverters;
            ArrayList autoMigrationSpecs = builder.autoMigrationSpecs;
            // From here on, the code reads the config snapshot rather than the builder, so later
            // builder changes would not take effect.
            DatabaseConfig databaseConfig = new DatabaseConfig(builderContext, name, factory, migrationContainer, callbacks, allowMainThreadQueries, journalMode, finalQueryExecutor, transactionExecutor, requireMigration, allowDestructiveMigrationOnDowngrade, destructiveMigrationsSpecificVersions, typeConverters, autoMigrationSpecs);

            // Locate the generated "<Name>_Impl" class next to WorkDatabase.
            Package pkg = WorkDatabase.class.getPackage();
            String fullPackage = pkg.getName();
            String fullClassName = WorkDatabase.class.getCanonicalName();
            // Strips the package prefix and turns nested-class dots into underscores. For example,
            // package androidx.work.impl and canonical name androidx.work.impl.WorkDatabase give
            // WorkDatabase, then WorkDatabase_Impl. A nested Outer.Inner would give
            // Outer_Inner_Impl.
            String binaryName = (fullPackage.length() != 0 ? fullClassName.substring(fullPackage.length() + 1) : fullClassName).replace('.', '_');
            String implName = binaryName.concat("_Impl");
            Object instance;
            try {
                // The class is loaded and initialised through WorkDatabase's own class loader and
                // built with its no-argument constructor. Only the three caught reflective
                // failures are rewrapped with a message; any other failure reaches the outer catch
                // unchanged.
                Class<?> implClass = Class.forName(fullPackage.length() == 0 ? implName : fullPackage + "." + implName, true, WorkDatabase.class.getClassLoader());
                instance = implClass.getDeclaredConstructor(null).newInstance(null);
            } catch (ClassNotFoundException e) {
                String message = "Cannot find implementation for " + WorkDatabase.class.getCanonicalName() + ". " + implName + " does not exist";
                throw new RuntimeException(message);
            } catch (IllegalAccessException e) {
                String message = "Cannot access the constructor " + WorkDatabase.class.getCanonicalName();
                throw new RuntimeException(message);
            } catch (InstantiationException e) {
                String message = "Failed to create an instance of " + WorkDatabase.class.getCanonicalName();
                throw new RuntimeException(message);
            }

            WorkDatabase database = (WorkDatabase) instance;
            ChangeTracker invalidationTracker = database.d;
            Map autoMigrationSpecMap = database.g;
            database.c = database.e(databaseConfig);
            Set requiredAutoMigrationSpecs = database.i();
            BitSet usedSpecs = new BitSet();
            // For each required spec class, the provided specs are scanned from last to first, and
            // the first assignable instance wins. For example, if provided specs [A, B] both
            // match, B at index 1 is chosen. The chosen index is marked in usedSpecs, and a class
            // with no match throws IllegalArgumentException naming that class.
            Iterator iterator = requiredAutoMigrationSpecs.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                int foundIndex = -1;
                if (!hasNext) {
                    break;
                }
                Class spec = (Class) iterator.next();
                int index = autoMigrationSpecs.size() - 1;
                if (index >= 0) {
                    while (true) {
                        int nextIndex = index - 1;
                        if (spec.isAssignableFrom(autoMigrationSpecs.get(index).getClass())) {
                            usedSpecs.set(index);
                            foundIndex = index;
                            break;
                        }
                        if (nextIndex < 0) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
                if (foundIndex < 0) {
                    String message = ("A required auto migration spec (" + spec.getCanonicalName() + ") is missing in the database configuration.").toString();
                    throw new IllegalArgumentException(message);
                }
                autoMigrationSpecMap.put(spec, autoMigrationSpecs.get(foundIndex));
            }

            // Every provided spec must have been matched at least once. The scan runs from the
            // end, so the last unmatched spec triggers the failure return.
            int unusedSpecIndex = autoMigrationSpecs.size() - 1;
            if (unusedSpecIndex >= 0) {
                while (true) {
                    int nextIndex = unusedSpecIndex - 1;
                    if (!usedSpecs.get(unusedSpecIndex)) {
                        Log2.fail("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                        return null;
                    }
                    if (nextIndex < 0) {
                        break;
                    }
                    unusedSpecIndex = nextIndex;
                }
            }

            // An auto migration is added only when the container has no migration from the same
            // start version to the same end version. A null inner map counts as empty. For
            // example, an auto migration 1→2 is skipped because MIGRATION_1_2 was registered
            // above.
            for (VersionMigration autoMigration : (List<VersionMigration>) database.g(autoMigrationSpecMap)) {
                int startVersion = autoMigration.startVersion;
                int endVersion = autoMigration.endVersion;
                LinkedHashMap migrations = migrationContainer.migrations;
                boolean containsMigration;
                if (migrations.containsKey(startVersion)) {
                    Map endVersionToMigrationMap = (Map) migrations.get(startVersion);
                    if (endVersionToMigrationMap == null) {
                        endVersionToMigrationMap = EmptyMapHolder.INSTANCE;
                    }
                    containsMigration = endVersionToMigrationMap.containsKey(endVersion);
                } else {
                    containsMigration = false;
                }
                if (!containsMigration) {
                    migrationContainer.addMigration(autoMigration);
                }
            }

            WorkSpecStore workSpecDao = (WorkSpecStore) WorkDatabase.r(WorkSpecStore.class, database.h());
            DependencyStore dependencyDao = (DependencyStore) WorkDatabase.r(DependencyStore.class, database.h());
            // Write-ahead logging follows the resolved journal mode: true only for 3, which came
            // from mode 1 on a device that is not low-RAM.
            boolean writeAheadLogging = databaseConfig.journalMode == 3;
            database.h().setWriteAheadLoggingEnabled(writeAheadLogging);
            database.f = databaseConfig.callbacks;
            database.b = databaseConfig.queryExecutor;
            Executor configTransactionExecutor = databaseConfig.transactionExecutor;
            new Executor2(configTransactionExecutor, 1);
            database.e = databaseConfig.allowMainThreadQueries;
            Map neededTypeConverters = database.j();
            BitSet usedConverters = new BitSet();

            // Converters are matched like the auto-migration specs. Each required converter class
            // takes the last assignable provided instance, is marked in usedConverters and is
            // stored under the required class. Any required converter without a match throws,
            // naming both the converter and the DAO class that needs it.
            for (Map.Entry entry : (Set<Map.Entry>) neededTypeConverters.entrySet()) {
                Class daoClass = (Class) entry.getKey();
                for (Class converter : (List<Class>) entry.getValue()) {
                    int converterIndex = typeConverters.size() - 1;
                    // Breaking out of the labeled block keeps the index of the match. Falling
                    // through after the scan sets the index to -1, which triggers the
                    // missing-converter exception below.
                    search: {
                        if (converterIndex >= 0) {
                            while (true) {
                                int nextIndex = converterIndex - 1;
                                if (converter.isAssignableFrom(typeConverters.get(converterIndex).getClass())) {
                                    usedConverters.set(converterIndex);
                                    break search;
                                }
                                if (nextIndex < 0) {
                                    break;
                                }
                                converterIndex = nextIndex;
                            }
                        }
                        converterIndex = -1;
                    }
                    if (converterIndex < 0) {
                        String message = ("A required type converter (" + converter + ") for " + daoClass.getCanonicalName() + " is missing in the database configuration.").toString();
                        throw new IllegalArgumentException(message);
                    }
                    database.k.put(converter, typeConverters.get(converterIndex));
                }
            }

            // Every provided converter must have been used. The first unused one found, scanning
            // from the end, fails with its own name in the message.
            int unusedIndex = typeConverters.size() - 1;
            if (unusedIndex >= 0) {
                while (true) {
                    int nextIndex = unusedIndex - 1;
                    if (!usedConverters.get(unusedIndex)) {
                        ErrorLog.failWithValue(typeConverters.get(unusedIndex), ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.", "Unexpected type converter ");
                        return null;
                    }
                    if (nextIndex < 0) {
                        break;
                    }
                    unusedIndex = nextIndex;
                }
            }

            // The trackers and the processor share the InputValues made at the start and are
            // reused by the constraint scheduler below.
            Context applicationContext2 = context.getApplicationContext();
            TrackerSet trackers = new TrackerSet(Objects.requireNonNull(applicationContext2), inputValues);
            WorkProcessor processor = new WorkProcessor(context.getApplicationContext(), configuration, inputValues, database);
            String schedulerTag = SchedulerSetup.TAG;

            // The job-service scheduler comes first, and enabling the SystemJobService component
            // here is what lets the system run its jobs. The constraint scheduler is second, and
            // the list keeps that order.
            JobServiceScheduler scheduler1 = new JobServiceScheduler(context, database, configuration);
            ComponentSwitch.setComponentEnabled(context, SystemJobService.class, true);
            LogConfig.get().debug(SchedulerSetup.TAG, "Created SystemJobScheduler and enabled SystemJobService");

            ConstraintScheduler scheduler2 = new ConstraintScheduler(context, configuration, trackers, processor, new TaskLauncher(processor, inputValues), inputValues);
            List schedulers = Arrays.asList(new WorkScheduler[]{scheduler1, scheduler2});

            return new WorkRuntime(context.getApplicationContext(), configuration, inputValues, database, schedulers, processor, trackers);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * An ArityFunction reports its own arity. The other marker interfaces stand for fixed arities,
     * and an object matching none of them yields -1, which never equals a non-negative i. A
     * non-FunctionBase object is false for every i.
     */
    public static boolean isFunctionOfArity(int i, Object obj) {
        return obj instanceof FunctionBase && (obj instanceof ArityFunction ? ((ArityFunction) obj).getArity()
                : obj instanceof NoArgFunction ? 0
                : obj instanceof OneArgFunction ? 1
                : obj instanceof TwoArgFunction ? 2
                : obj instanceof ThreeArgFunction ? 3
                : obj instanceof FourArgFunction ? 4
                : obj instanceof SixArgFunction ? 6 : -1) == i;
    }

    /**
     * Collections.singletonList returns an immutable one-element list and accepts null as that
     * element.
     */
    public static List singletonListOf(Object obj) {
        List singletonList = Collections.singletonList(obj);
        return singletonList;
    }

    /**
     * Takes the continuation's state once. An exceptional result becomes a FailedResult, and
     * anything else goes through getSuccessfulResult. When z is true, the delegate is resumed
     * directly on this thread inside the context value from resolveIndex. Otherwise the holder's
     * own resume receives the result.
     */
    public static final void dispatchResume(DispatchedWork continuation, ContextHolder contextHolder, boolean z) {
        Object state = continuation.takeState();
        Throwable exception = continuation.getExceptionalResult(state);
        Object result = exception != null ? new FailedResult(exception) : continuation.getSuccessfulResult(state);
        if (z) {
            DispatchedCall dispatchedCall = (DispatchedCall) contextHolder;
            ContinuationBase continuationBase = dispatchedCall.delegate;
            Object countOrElement = dispatchedCall.countOrElement;
            ExecutionContext context = continuationBase.getContext();
            Object resolveIndex = AppUtils.resolveIndex(context, countOrElement);
            // No parent node is looked up when the resolved value is AppUtils.emptyThreadElements.
            // A null node means the context is always restored after resume.
            ContinuationNode resumeNearestParent = resolveIndex != AppUtils.emptyThreadElements ? AppUtils3.resumeNearestParent(continuationBase, context, resolveIndex) : null;
            try {
                continuationBase.resume(result);
            } catch (Throwable th) {
                // The restore also runs before a throw from resume is rethrown, under the same
                // rule as the normal path. This keeps the thread from carrying the resolved
                // context after a failure.
                if (resumeNearestParent == null || resumeNearestParent.clearThreadContext()) {
                    AppUtils.checkResult(context, resolveIndex);
                }
                throw th;
            }
            // A non-null parent node that reports false from clearThreadContext skips the restore.
            // In every other case, checkResult receives the resolved value.
            if (resumeNearestParent != null && !resumeNearestParent.clearThreadContext()) {
                return;
            }
            AppUtils.checkResult(context, resolveIndex);
            return;
        }
        contextHolder.resume(result);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public abstract ViewPropertyAnimator animateTranslation(View view, int i);

    public abstract void applyTypeface(Typeface typeface);

    /**
     * Can be called from any thread. The IndexedRunnable, with code 4 and this object, runs later
     * on the main looper, not within this call.
     */
    public void notifyLater(int i) {
        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(i, 4, this));
    }

    public abstract int getMarginOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getSpanCount();

    public abstract long getTimestamp();

    public abstract void setMode(int i);

    /**
     * Six named state markers built with the same second argument, plus two boolean boxes further
     * down, each held as a single shared instance.
     */
    public static final StateSymbol noDecisionState = new StateSymbol("NO_DECISION", 4);

    public static final StateSymbol completingAlreadyState = new StateSymbol("COMPLETING_ALREADY", 4);

    public static final StateSymbol completingWaitingChildrenState = new StateSymbol("COMPLETING_WAITING_CHILDREN", 4);

    public static final StateSymbol completingRetryState = new StateSymbol("COMPLETING_RETRY", 4);

    public static final StateSymbol tooLateToCancelState = new StateSymbol("TOO_LATE_TO_CANCEL", 4);

    public static final StateSymbol sealedState = new StateSymbol("SEALED", 4);

    public static final EmptyState falseBox = new EmptyState(false);

    public static final EmptyState trueBox = new EmptyState(true);

    /**
     * Called only after an index has been found out of range. A negative index gets the "must not
     * be negative" text first. Otherwise, a non-negative size gets the "greater than size" text,
     * for example "end index", 7 and 5 for index 7 with size 5. A negative size fails and returns
     * null.
     */
    public static String badPositionIndex(String str, int i, int i2) {
        if (i < 0) {
            return CalcConstants.formatMessage("%s (%s) must not be negative", str, i);
        }

        if (i2 >= 0) {
            return CalcConstants.formatMessage("%s (%s) must not be greater than size (%s)", str, i, i2);
        } else {
            StringBuilder sb = new StringBuilder(String.valueOf(i2).length() + 15);

            Log2.fail(SpecialEffectsUtils.appendInt(sb, "negative size: ", i2));

            return null;
        }

    }

    /**
     * Characters that already match are skipped. Otherwise both are ORed with 0x20, which folds
     * A–Z onto a–z, and then 'a' is subtracted as an unsigned char. For example, 'A' gives
     * 65|32−97 = 0, the same as 'a'. For '@', 64|32−97 wraps to 65535 and fails the < 26 test. '['
     * and '{' both give 26 and are rejected, so only letters compare case-insensitively.
     */
    public static boolean equalsIgnoreCaseAscii(String str, CharSequence charSequence) {
        int length = str.length();

        if (str == charSequence) return true;

        if (length == charSequence.length()) {
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                char charAt2 = charSequence.charAt(i);
                if (charAt != charAt2) {
                    char c = (char) ((charAt | ' ') - 97);

                    if (c >= 26 || c != ((char) ((charAt2 | ' ') - 97))) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * From API 26 the platform tooltip is used. On older versions, a pending handler for this view
     * is cleared first. Empty text then hides an active tooltip on this view and removes the
     * long-click and hover listeners. Non-empty text creates a TooltipHandler for the view, and
     * that handler is not kept here.
     */
    public static void setTooltip(View view2, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view2, charSequence);
            return;
        }
        TooltipHandler pending = TooltipHandler.pendingHandler;
        if (pending != null && pending.anchorView == view2) {
            TooltipHandler.setPendingHandler(null);
        }

        if (TextUtils.isEmpty(charSequence)) {
            TooltipHandler active = TooltipHandler.activeHandler;

            if (active != null && active.anchorView == view2) {
                active.hide();
            }

            view2.setOnLongClickListener((View.OnLongClickListener) null);
            view2.setLongClickable(false);
            view2.setOnHoverListener((View.OnHoverListener) null);
            return;
        }
        new TooltipHandler(view2, charSequence);
    }

    /**
     * Returns the wrapper's state only when obj is a CompletionWrapper with a non-null state. A
     * wrapper with a null state comes back as the wrapper itself, and any other object comes back
     * unchanged.
     */
    public static final Object unwrapValue(Object obj) {
        CompletionWrapper wrapper = obj instanceof CompletionWrapper ? (CompletionWrapper) obj : null;
        if (wrapper == null) {
            return obj;
        }
        Object obj2 = wrapper.state;
        return obj2 == null ? obj : obj2;
    }

    /**
     * Returns the same String instance when it has no A–Z character. At the first uppercase
     * letter, the string is copied and bit 0x20 is flipped for every later A–Z. For example, "aBc"
     * is copied at index 1 and becomes "abc". Characters outside A–Z are left alone.
     */
    public static String toLowerAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isUpperAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isUpperAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    /**
     * Each character pair is one byte: high digit × 16 plus low digit, in either letter case. For
     * example, "0aFF" gives {10, −1}, because 0x0a is 10 and 0xFF is 255, which narrows to −1. An
     * odd length, or any non-hex digit, fails and returns null.
     */
    public static byte[] hexToBytes(String str) {
        if ((str.length() & 1) != 0) {
            Log2.fail("Expected a string of even length");
            return null;
        }
        int length = str.length() >> 1;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i + i;
            int digit = Character.digit(str.charAt(i2), 16);
            int digit2 = Character.digit(str.charAt(i2 + 1), 16);
            if (digit == -1 || digit2 == -1) {
                Log2.fail("input is not hexadecimal");
                return null;
            }
            bArr[i] = (byte) (digit2 + (digit * 16));
        }
        return bArr;
    }

    public static final LongFlag adLoaderConfig = new LongFlag("gads:sdk_core_location", 4, "https://googleads.g.doubleclick.net/mads/static/mad/sdk/native/sdk-core-v40-loader.html");

    /**
     * Lengths are summed as a long so that a total above Integer.MAX_VALUE fails the int
     * round-trip check instead of wrapping. Arrays are copied in argument order. For example,
     * {1,2}, {} and {3} give {1,2,3}. With no arguments the result is an empty array.
     */
    public static long[] concatLongArrays(long[]... jArr) {
        long j = 0;
        for (long[] array : jArr) {
            j += (long) array.length;
        }
        int i = (int) j;
        UnitRegistry.checkArgument(j == i, "the total number of elements (%s) in the arrays must fit in an int", j);
        long[] jArr2 = new long[i];
        int i3 = 0;
        for (long[] jArr3 : jArr) {
            System.arraycopy(jArr3, 0, jArr2, i3, jArr3.length);
            i3 += jArr3.length;
        }
        return jArr2;
    }

    /**
     * Mirrors toLowerAscii for a–z. The same instance comes back when nothing changes, and only
     * ASCII lowercase letters from the first one onward are flipped.
     */
    public static String toUpperAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'a' && c <= 'z') {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static final SeededCache cacheSeed14 = new SeededCache(14);

    public static final ObjectPool cacheSeed11 = new ObjectPool(11);

    /**
     * A valid index satisfies 0 ≤ i < size. A negative index is reported before the size is looked
     * at. For example, checkIndex(3, 3) throws with "index" 3 and size 3 in the "must be less than
     * size" text, and a negative size goes to Log2.fail instead.
     */
    public static void checkIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            if (i < 0) {
                throw new IndexOutOfBoundsException(CalcConstants.formatMessage("%s (%s) must not be negative", "index", i));
            } else if (i2 < 0) {
                StringBuilder sb = new StringBuilder(15 + String.valueOf(i2).length());

                Log2.fail(SpecialEffectsUtils.appendInt(sb, "negative size: ", i2));

            } else {
                throw new IndexOutOfBoundsException(CalcConstants.formatMessage("%s (%s) must be less than size (%s)", "index", i, i2));
            }
        }
    }

    /**
     * Valid positions satisfy 0 ≤ start ≤ end ≤ size. The start is checked first, then the end,
     * then their order. For example, (6, 7, 5) reports the start index, while (2, 1, 5) passes
     * both range checks and reports that end 1 is less than start 2.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                throw new IndexOutOfBoundsException(badPositionIndex("start index", i, i3));
            } else if (i2 < 0 || i2 > i3) {
                throw new IndexOutOfBoundsException(badPositionIndex("end index", i2, i3));
            } else {
                throw new IndexOutOfBoundsException(CalcConstants.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)));
            }
        }
    }

    // Throws a ClassCastException unless obj is null or a function of the given arity.
    public static void checkFunctionCast(int i, Object obj) {
        if (obj == null || isFunctionOfArity(i, obj)) {
            return;
        }
        // The message names the Kotlin function interface for the arity. For example, i = 2 leads
        // to "... cannot be cast to kotlin.jvm.functions.Function2".
        String functionName = SpecialEffectsUtils.concatInt("kotlin.jvm.functions.Function", i);
        String message = obj.getClass().getName() + " cannot be cast to " + functionName;

        ClassCastException classCastException = new ClassCastException(message);
        ThrowableUtils.sanitizeStackTrace(classCastException, SizeToolBase.class.getName());

        throw classCastException;
    }

    /**
     * Only ASCII A–Z counts; other uppercase letters such as accented ones return false.
     */
    public static boolean isUpperAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
