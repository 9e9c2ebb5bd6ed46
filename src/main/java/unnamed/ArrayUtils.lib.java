/*
 * Collects static helpers and abstract hooks: AAC and Opus header parsing, task start and
 * resumption over execution contexts, typed argument binding, an Android permission check, layout
 * suppression with a one-time fallback, a lazily created single-thread executor, and grouping of
 * key primitives by output prefix. parseAacConfig reads its sampling rate through
 * getSamplingFrequency, and two tables, SAMPLE_RATES and CHANNEL_CONFIG_MAP, turn 4-bit indices
 * into values. resumeTask forwards to resumeCancellable, which either dispatches a task or runs it
 * inline on the thread's TaskLoop. Two static fields change here: backgroundExecutor, guarded by
 * the class lock, and suppressLayoutSupported, which only goes from true to false. Methods that
 * catch Throwable rethrow it unchanged through sneakyThrow, so checked exceptions reach callers
 * undeclared.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Library members cut out of ArrayUtils.java (CONVENTIONS rule 8); this file stays out of the build.
public abstract class ArrayUtils implements SharedHelper {
    /**
     * Created on the first call to getBackgroundExecutor and read or written only inside its
     * synchronized block on ArrayUtils.class.
     */
    public static ExecutorService backgroundExecutor;
    /**
     * Cleared by suppressLayout after the first NoSuchMethodError below API 29, so later calls on
     * those versions return without trying again.
     */
    public static boolean suppressLayoutSupported = true;
    public static final int ZERO_VALUE = 0;
    public static UiModeManager uiModeManager;
    public static final NamedMarker UNDEFINED = new NamedMarker("UNDEFINED", 4);
    public static final NamedMarker REUSABLE_CLAIMED = new NamedMarker("REUSABLE_CLAIMED", 4);
    public static final NamedMarker NULL_VALUE = new NamedMarker("NULL", 4);
    public static final NamedMarker UNINITIALIZED = new NamedMarker("UNINITIALIZED", 4);
    /**
     * Indexed by the 4-bit sampling frequency index read in getSamplingFrequency; only indices 0
     * through 12 are looked up, e.g. index 3 gives 48000.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    /**
     * Indexed by the 4-bit channel configuration, so its 16 entries cover every possible value; -1
     * marks a configuration parseAacConfig rejects as malformed, while e.g. configuration 7 maps
     * to 8.
     */
    public static final int[] CHANNEL_CONFIG_MAP = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final IndexedAction DEFAULT_ACTION = new IndexedAction(19);
    public static final IndexedProvider DEFAULT_PROVIDER = new IndexedProvider(25);
    public static final ApiFeature ADDITIONAL_VIDEO_CSI = new ApiFeature("additional_video_csi", -1, 1L, true);
    /**
     * Holds ADDITIONAL_VIDEO_CSI as its single element.
     */
    public static final ApiFeature[] FEATURES = {ADDITIONAL_VIDEO_CSI};

    public static int getSamplingFrequency(BitReader bitReader) {
        // Reads a 4-bit index: 15 means the rate follows explicitly in the next 24 bits, 13 and 14
        // are rejected, and 0 to 12 are looked up in SAMPLE_RATES.
        try {
            int iA = bitReader.readBits(4);
            if (iA == 15) {
                // The explicit rate is read only when at least 24 bits remain; otherwise the
                // header is reported malformed instead of reading past the end.
                if (bitReader.bitsLeft() >= 24) {
                    return bitReader.readBits(24);
                }
                throw ParseException2.createMalformed(null, "AAC header insufficient data");
            }
            if (iA < 13) {
                return SAMPLE_RATES[iA];
            }
            throw ParseException2.createMalformed(null, "AAC header wrong Sampling Frequency Index");
        } catch (Throwable thrown) {
            // Any failure, including the parse exceptions thrown above, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Packet duration from the Opus TOC byte and, for code 3 packets, the frame count byte.
    public static long getPacketDurationUs(byte b, byte b2) {
        // The frame count comes from the low two TOC bits: code 0 is one frame, codes 1 and 2 are
        // two frames, and code 3 takes the low six bits of b2.
        int i;
        int i2 = b & 255;
        int i3 = b & 3;
        if (i3 == 0) {
            i = 1;
        } else if (i3 == 1 || i3 == 2) {
            i = 2;
        } else {
            i = b2 & 63;
        }
        // The top five TOC bits (i4, 0 to 31) choose the per-frame duration: 16 and above give
        // 2500 << (i4 & 3), 12 to 15 give 10000 or 20000 by the lowest bit, and below 12 give
        // 10000 << (i4 & 3) except that i4 & 3 == 3 gives 60000.
        int i4 = i2 >> 3;
        int i5 = i4 & 3;
        // Example: b = 0xFB with b2 = 0x03 is code 3 with 3 frames and i4 = 31, so each frame is
        // 2500 << 3 = 20000 and the result is 60000; b = 0x08 is one frame with i4 = 1, giving
        // 20000.
        return (long) i * (i4 >= 16 ? 2500 << i5 : i4 >= 12 ? 10000 << (i4 & 1) : i5 == 3 ? 60000 : 10000 << i5);
    }

    public static final ScopeImpl createScope(ExecContext context) {
        // Reuses the context when it already carries an element under JOB_KEY; otherwise adds a
        // fresh JobImpl so the scope's context has a job.
        return new ScopeImpl(context.get(ContextKey.JOB_KEY) == null ? context.plus(new JobImpl()) : context);
    }

    public static DeferredTask startAsync(TaskScope scope, SuspendBlock block, int flags) {
        StartMode startMode;
        // Bit 2 of flags selects DEFAULT; without it the task starts UNDISPATCHED.
        if ((flags & 2) != 0) {
            startMode = StartMode.DEFAULT;
        } else {
            startMode = StartMode.UNDISPATCHED;
        }
        // The new context is derived from the scope alone, with EmptyContexts.NONE adding nothing.
        ExecContext context = ContextUtil.newContext(scope, EmptyContexts.NONE);
        DeferredTask task;
        if (startMode == StartMode.LAZY) {
            task = new LazyDeferredTask(context, block);
        } else {
            task = new DeferredTask(context, true);
        }
        task.start(startMode, task, block);
        return task;
    }

    public static void bindArgs(KeyTypeRegistry keyTypeRegistry, Object[] objArr) {
        // A null array binds nothing.
        if (objArr != null) {
            int length = objArr.length;
            int i = 0;
            while (i < length) {
                Object obj = objArr[i];
                // The index is incremented before binding, so positions are 1-based: the first
                // element binds at 1.
                i++;
                if (obj == null) {
                    keyTypeRegistry.bindNull(i);
                } else if (obj instanceof byte[]) {
                    keyTypeRegistry.bindBlob(i, (byte[]) obj);
                } else if (obj instanceof Float) {
                    // Floats are widened and bound through bindDouble, whose arguments take the
                    // value first and the index second, the reverse of bindLong.
                    keyTypeRegistry.bindDouble(((Number) obj).floatValue(), i);
                } else if (obj instanceof Double) {
                    keyTypeRegistry.bindDouble(((Number) obj).doubleValue(), i);
                } else if (obj instanceof Long) {
                    keyTypeRegistry.bindLong(i, ((Number) obj).longValue());
                } else {
                    // Integer, Short and Byte are all widened to long and bound with bindLong.
                    if (obj instanceof Integer) {
                        keyTypeRegistry.bindLong(i, ((Number) obj).intValue());
                    } else if (obj instanceof Short) {
                        keyTypeRegistry.bindLong(i, ((Number) obj).shortValue());
                    } else if (obj instanceof Byte) {
                        keyTypeRegistry.bindLong(i, ((Number) obj).byteValue());
                    } else {
                        if (obj instanceof String) {
                            keyTypeRegistry.bindString((String) obj, i);
                        } else {
                            // Any other type throws IllegalArgumentException, after earlier
                            // elements have already been bound.
                            if (!(obj instanceof Boolean)) {
                                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                            }
                            // Booleans bind as 1 for true and 0 for false.
                            keyTypeRegistry.bindLong(i, true == ((Boolean) obj).booleanValue() ? 1L : 0L);
                        }
                    }
                }
            }
        }
    }

    public static int checkSelfPermission(Context context, String str) {
        // Returns 0 when granted, -1 when the permission itself is denied or no package can be
        // found, and -2 when the permission is held but its app op is not allowed.
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // A plain permission denial returns before any app-op check.
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        String strOpToPermission = AppOpsManager.permissionToOp(str);
        // Permissions with no associated app op are granted on the permission check alone.
        if (strOpToPermission == null) {
            return 0;
        }
        // Without a package name from the context, the first package registered for this uid is
        // used; no package at all counts as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int iCheckOp;
        // When the package matches the context's own, API 29 and later check the op without noting
        // it; otherwise the op is noted as a proxy for the package.
        if (android.os.Process.myUid() == myUid && Objects.equals(context.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                // A missing AppOpsManager yields 1, which becomes -2 below.
                iCheckOp = appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow(strOpToPermission, Binder.getCallingUid(), packageName);
                // If the calling uid passes, the op is checked again for this uid under the
                // context's op package name, so both must allow it.
                if (iCheckOp == 0) {
                    String opPackageName = PlatformCompat.getOpPackageName(context);
                    iCheckOp = appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow(strOpToPermission, myUid, opPackageName);
                }
            } else {
                iCheckOp = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(strOpToPermission, packageName);
            }
        } else {
            iCheckOp = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(strOpToPermission, packageName);
        }
        // Any non-zero op mode maps to -2; only mode 0 counts as granted.
        return iCheckOp != 0 ? -2 : 0;
    }

    public static final Object runInScope(SuspendBlock block, Resumable continuation) {
        // Wraps the caller's continuation with its own context and runs the block at once on the
        // current thread through runUndispatched.
        ScopeContinuation scopeContinuation = new ScopeContinuation(continuation, continuation.getContext());
        return TaskRunner.runUndispatched(scopeContinuation, scopeContinuation, block);
    }

    public static StandaloneTask launchTask(TaskScope scope, Dispatcher dispatcher, StartMode startMode, SuspendBlock block, int flags) {
        ExecContext context = dispatcher;
        // Bit 1 of flags drops the passed dispatcher in favour of EmptyContexts.NONE, and bit 2
        // overrides startMode with DEFAULT.
        if ((flags & 1) != 0) {
            context = EmptyContexts.NONE;
        }
        if ((flags & 2) != 0) {
            startMode = StartMode.DEFAULT;
        }
        ExecContext newContext = ContextUtil.newContext(scope, context);
        StandaloneTask task;
        // LAZY picks LazyStandaloneTask; every other mode picks StandaloneTask.
        if (startMode == StartMode.LAZY) {
            task = new LazyStandaloneTask(newContext, block);
        } else {
            task = new StandaloneTask(newContext, true);
        }
        task.start(startMode, task, block);
        return task;
    }

    public static final void resumeCancellable(Resumable continuation, Object result) {
        // Only a DispatchedTask gets dispatch or inline handling; any other continuation is
        // resumed directly at the end.
        if (continuation instanceof DispatchedTask) {
            DispatchedTask dispatchedTask = (DispatchedTask) continuation;
            Dispatcher dispatcher = dispatchedTask.dispatcher;
            BaseResumable delegate = dispatchedTask.continuation;
            // A failed result is stored as a FailedState so the dispatched task holds the
            // exception rather than a value.
            Throwable exception = ResultUtil.exceptionOf(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                state = new FailedState(exception, false);
            }
            // When the dispatcher must switch, the state and resume mode 1 are stored on the task
            // before it is handed over, so the task carries them to the dispatcher.
            if (dispatcher.isDispatchNeeded(delegate.getContext())) {
                dispatchedTask.state = state;
                dispatchedTask.resumeMode = 1;
                dispatcher.dispatch(delegate.getContext(), dispatchedTask);
                return;
            }
            TaskLoop loop = LoopHolder.current();
            // Once the thread loop's use count has reached 4294967296 (1L << 32), the task is
            // queued on the loop with its state instead of running inline.
            if (loop.useCount >= 4294967296L) {
                dispatchedTask.state = state;
                dispatchedTask.resumeMode = 1;
                loop.dispatchUnconfined(dispatchedTask);
            } else {
                // The use count is raised for the inline run and lowered again on each exit path
                // below, including when handleFatalException itself throws.
                loop.incrementUseCount(true);
                try {
                    TaskHandle job = (TaskHandle) delegate.getContext().get(ContextKey.JOB_KEY);
                    // A job that is no longer active makes the task complete with its cancellation
                    // exception instead of resuming with the value.
                    if (job != null && !job.isActive()) {
                        CancellationException cancellation = ((TaskHandleImpl) job).getCancellationException();
                        dispatchedTask.cancelCompletedResult(state, cancellation);
                        dispatchedTask.resume(new FailureResult(cancellation));
                    } else {
                        Object countOrElement = dispatchedTask.countOrElement;
                        ExecContext context = delegate.getContext();
                        // Thread context state is switched for the task before resuming and
                        // restored in finally; when an UndispatchedTask exists, it decides whether
                        // the restore happens here.
                        Object oldState = SharedHelpers.updateContextState(context, countOrElement);
                        UndispatchedTask undispatched;
                        if (oldState != SharedHelpers.NO_CONTEXT_STATE) {
                            undispatched = ContextUtil.setupUndispatched(delegate, context, oldState);
                        } else {
                            undispatched = null;
                        }
                        try {
                            delegate.resume(result);
                        } finally {
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                SharedHelpers.restoreContextState(context, oldState);
                            }
                        }
                    }
                    // Drains any tasks queued on the loop during the inline resume before
                    // returning.
                    while (loop.processUnconfinedEvent()) {
                    }
                } catch (Throwable e1) {
                    // Failures from the inline run go to handleFatalException rather than
                    // propagating to the caller.
                    try {
                        dispatchedTask.handleFatalException(e1, null);
                    } catch (Throwable e2) {
                        loop.decrementUseCount();
                        throw e2;
                    }
                }
                loop.decrementUseCount();
            }
            return;
        }
        continuation.resume(result);
    }

    public static void resumeTask(Resumable continuation, Object result) {
        // Behaves exactly as resumeCancellable.
        resumeCancellable(continuation, result);
    }

    public static void suppressLayout(ViewGroup group, boolean suppress) {
        // From API 29 the call is made directly; earlier versions try it and remember a
        // NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= 29) {
            LayoutSuppressor.suppressLayout(group, suppress);
            return;
        }
        if (suppressLayoutSupported) {
            try {
                LayoutSuppressor.suppressLayout(group, suppress);
                return;
            } catch (NoSuchMethodError e) {
                // After this, calls below API 29 do nothing.
                suppressLayoutSupported = false;
                return;
            }
        }
    }

    public static final Object runWithContext(BaseResumable continuation, ExecContext context, SuspendBlock block) {
        try {
            ExecContext oldContext = continuation.getContext();
            ExecContext newContext;
            // Contexts with no copyable element are merged with plus; otherwise
            // ContextUtil.combine merges them so copyable elements are handled.
            if (!(Boolean) context.fold(Boolean.FALSE, FoldOperations.HAS_COPYABLE)) {
                newContext = oldContext.plus(context);
            } else {
                newContext = ContextUtil.combine(oldContext, context, false);
            }
            // ensureActive runs on the merged context before the block starts.
            TaskRunner.ensureActive(newContext);
            Object result;
            // An unchanged context runs the block on the current thread in a ScopeContinuation.
            if (newContext == oldContext) {
                ScopeContinuation scopeContinuation = new ScopeContinuation(continuation, newContext);
                result = TaskRunner.runUndispatched(scopeContinuation, scopeContinuation, block);
            } else {
                ContextKey interceptorKey = ContextKey.INTERCEPTOR_KEY;
                // A different interceptor starts the block as cancellable on a DispatchingTask,
                // and the outcome is then decided by a race on DECISION.
                if (!ObjectsUtil.areEqual(newContext.get(interceptorKey), oldContext.get(interceptorKey))) {
                    DispatchingTask dispatchingTask = new DispatchingTask(continuation, newContext);
                    FixtureTables.startCancellable(block, dispatchingTask, dispatchingTask);
                    AtomicIntegerFieldUpdater decision = DispatchingTask.DECISION;
                    do {
                        // DECISION 0 is undecided: winning the compare-and-set to 1 means the
                        // block has not finished, so the caller gets the suspended marker; 2 means
                        // it already completed and its state is returned or its failure rethrown;
                        // any other value is reported as already suspended.
                        int current = decision.get(dispatchingTask);
                        if (current != 0) {
                            if (current == 2) {
                                result = StateUtil.unbox(dispatchingTask.getState());
                                if (result instanceof FailedState) {
                                    throw ((FailedState) result).cause;
                                }
                                return result;
                            }
                            ErrorLog.illegalState("Already suspended");
                            return null;
                        }
                    } while (!decision.compareAndSet(dispatchingTask, 0, 1));
                    return SuspendMarker.COROUTINE_SUSPENDED;
                }
                // Same interceptor but other elements changed: the block runs inline on an
                // UndispatchedTask, with thread context state set for the new context and restored
                // in finally.
                UndispatchedTask undispatched = new UndispatchedTask(newContext, continuation);
                ExecContext taskContext = undispatched.context;
                Object oldState = SharedHelpers.updateContextState(taskContext, null);
                try {
                    result = TaskRunner.runUndispatched(undispatched, undispatched, block);
                } finally {
                    SharedHelpers.restoreContextState(taskContext, oldState);
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Anything thrown, including a FailedState cause, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Header, pre-skip in nanoseconds and a fixed seek pre-roll.
    public static ArrayList buildOpusInitializationData(byte[] header) {
        // Pre-skip is the 16-bit little-endian value in header bytes 10 and 11; a header shorter
        // than 12 bytes throws ArrayIndexOutOfBoundsException.
        long preSkip = (header[11] & 0xff) << 8 | header[10] & 0xff;
        ArrayList list = new ArrayList<>(3);
        list.add(header);
        // Samples at 48000 per second become nanoseconds: a pre-skip of 312 gives 312 * 1000000000
        // / 48000 = 6500000.
        long preSkipNs = preSkip * 1000000000L / 48000L;
        // Both longs are written in native byte order, so readers must use the same order.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        // The seek pre-roll is fixed at 80000000 ns, that is 80 ms.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    public static Executor getBackgroundExecutor() {
        Executor executor;
        // The class lock makes the null check, creation and read one step, so all callers share
        // one single-thread executor.
        synchronized (ArrayUtils.class) {
            if (backgroundExecutor == null) {
                String platformName = PlatformInfo.NAME;
                backgroundExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1, "ExoPlayer:BackgroundExecutor"));
            }
            executor = backgroundExecutor;
        }
        return executor;
    }

    public static PrefixedPrimitiveSet buildPrimitiveSet(KeyEntryList keyEntries, TemplateCreator templateCreator) throws GeneralSecurityException {
        TransformationMethodWrapper outputPrefix;
        HashMap map = new HashMap();
        // Only ACTIVE entries are grouped; all others are skipped.
        for (int i = 0; i < ((List) keyEntries.entries).size(); i++) {
            KeyEntry key = keyEntries.getEntry(i);
            if (key.status == EntryStatus.ACTIVE) {
                AppUtils2 appUtils2 = key.key;
                // The output prefix comes from either of two key types; any other key class throws
                // GeneralSecurityException naming the class and its parameters.
                if (appUtils2 instanceof TextFieldBase) {
                    outputPrefix = ((TextFieldBase) appUtils2).getOutputPrefix();
                } else {
                    if (!(appUtils2 instanceof LegacyKey)) {
                        String name = appUtils2.getClass().getName();
                        String strValueOf = String.valueOf(appUtils2.getParameters());
                        StringBuilder sb = new StringBuilder(name.length() + 59 + strValueOf.length());
                        sb.append("Cannot get output prefix for key of class ");
                        sb.append(name);
                        sb.append(" with parameters ");
                        sb.append(strValueOf);
                        throw new GeneralSecurityException(sb.toString());
                    }
                    outputPrefix = ((LegacyKey) appUtils2).getOutputPrefix();
                }
                // The primitive is created before the prefix length check, so an entry with a bad
                // prefix still costs one create call.
                Primitive primitiveCreate = (Primitive) templateCreator.create(key);
                int i2 = key.id;
                PrimitiveEntry primitiveEntry = new PrimitiveEntry(primitiveCreate, i2);
                byte[] bArr = outputPrefix.bytes;
                // A prefix of any length other than 0 or 5 logs a warning and makes the whole
                // method return null, dropping entries already grouped.
                if (bArr.length != 0 && bArr.length != 5) {
                    Log2.warn("PrefixMap only supports 0 and 5 byte prefixes");
                    return null;
                }
                List list;
                // Entries sharing a prefix go into one list in key order, keyed by the prefix
                // object.
                if (map.containsKey(outputPrefix)) {
                    list = (List) map.get(outputPrefix);
                } else {
                    list = new ArrayList();
                    map.put(outputPrefix, list);
                }
                list.add(primitiveEntry);
            }
        }
        // With no FixtureTables annotation the primary's primitive is created once more, its
        // result discarded, and the grouped map is wrapped as the result; otherwise an empty
        // report is logged and null returned.
        if (((Map) keyEntries.annotations).get(FixtureTables.class) == null) {
            templateCreator.create(keyEntries.getPrimary());
            keyEntries.getPrimary();
            PrefixTable prefixTable = new PrefixTable(map);
            return new PrefixedPrimitiveSet(prefixTable);
        }
        ErrorLog.reportEmpty();
        return null;
    }

    public static AacConfig parseAacConfig(BitReader bitReader, boolean z) {
        try {
            // A 5-bit audio object type, with 31 escaping to a 6-bit value plus 32, so types reach
            // up to 95.
            int iA = bitReader.readBits(5);
            if (iA == 31) {
                iA = bitReader.readBits(6) + 32;
            }
            int iA2 = getSamplingFrequency(bitReader);
            int iA3 = bitReader.readBits(4);
            // The codec string uses the first object type read, so an extension type of 5 or 29
            // still yields "mp4a.40.5" or "mp4a.40.29".
            int length = String.valueOf(iA).length();
            StringBuilder sb2 = new StringBuilder(length + 8);
            sb2.append("mp4a.40.");
            sb2.append(iA);
            String string = sb2.toString();
            // For types 5 and 29, a second sampling frequency replaces the first and the object
            // type is read again; only a new type of 22 brings its own channel configuration.
            if (iA == 5 || iA == 29) {
                iA2 = getSamplingFrequency(bitReader);
                iA = bitReader.readBits(5);
                if (iA == 31) {
                    iA = bitReader.readBits(6) + 32;
                }
                if (iA == 22) {
                    iA3 = bitReader.readBits(4);
                }
            }
            // With z set, the rest of the config is checked and skipped past; without it, only the
            // channel mapping below is applied.
            if (z) {
                int i = 7 << 3;
                // Accepted types are 1 to 4, 6, 7, 17 and 19 to 23; any other throws an
                // unsupported exception.
                if (iA != 1 && iA != 2 && iA != 3 && iA != 4 && iA != 6 && iA != 7 && iA != 17) {
                    switch (iA) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            break;
                        default:
                            int length2 = String.valueOf(iA).length();
                            StringBuilder sb4 = new StringBuilder(length2 + 31);
                            sb4.append("Unsupported audio object type: ");
                            sb4.append(iA);
                            throw ParseException2.createUnsupported(sb4.toString());
                    }
                }
                // The first flag only logs when set; the second, when set, skips 14 bits; the
                // third is kept for the extension step.
                if (bitReader.readBit()) {
                    LogUtil.warn("AacUtil", "Unexpected frameLengthFlag = 1");
                }
                if (bitReader.readBit()) {
                    bitReader.skipBits(14);
                }
                boolean zC = bitReader.readBit();
                // A channel configuration of 0 logs and returns null instead of a config.
                if (iA3 == 0) {
                    ErrorLog.logMissing();
                    return null;
                }
                // Types 6 and 20 carry 3 more bits that are skipped.
                if (iA == 6) {
                    bitReader.skipBits(3);
                } else if (iA == 20) {
                    bitReader.skipBits(3);
                    iA = 20;
                }
                // When the kept flag is set, type 22 skips 16 bits, types 17, 19, 20 and 23 skip
                // 3, and one further bit is skipped in every case.
                if (zC) {
                    if (iA == 22) {
                        bitReader.skipBits(16);
                        iA = 22;
                    }
                    if (iA == 17 || iA == 19 || iA == 20 || iA == 23) {
                        bitReader.skipBits(3);
                    }
                    bitReader.skipBits(1);
                }
                // For types 17 and 19 to 23 a 2-bit value is read, and 2 or 3 are rejected as
                // unsupported.
                switch (iA) {
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        int iA4 = bitReader.readBits(2);
                        if (iA4 != 2 && iA4 != 3) {
                            break;
                        } else {
                            StringBuilder sb3 = new StringBuilder(String.valueOf(iA4).length() + 22);
                            sb3.append("Unsupported epConfig: ");
                            sb3.append(iA4);
                            throw ParseException2.createUnsupported(sb3.toString());
                        }
                    default:
                        break;
                }
            }
            // Example: type 2, frequency index 4 and channel configuration 2 give
            // AacConfig("mp4a.40.2", 44100, 2); configuration 8 maps to -1 and is reported
            // malformed.
            int i2 = CHANNEL_CONFIG_MAP[iA3];
            if (i2 != -1) {
                return new AacConfig(string, iA2, i2);
            }
            throw ParseException2.createMalformed(null, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ArrayUtils createHelper(Class type) {
        // Compares the VM name to Dalvik ignoring case; the helper gets 0 there and 1 on any other
        // VM, both named after the type's simple name, and a missing java.vm.name property throws
        // NullPointerException.
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            return new PlatformHelper(type.getSimpleName(), 0);
        }
        return new PlatformHelper(type.getSimpleName(), 1);
    }

    /**
     * Subclass hooks; createHelper returns a PlatformHelper as the implementation.
     */
    public abstract boolean casListeners(FutureState future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(FutureState future, Object expect, Object update);

    public abstract boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update);

    public abstract void log(String message);

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
