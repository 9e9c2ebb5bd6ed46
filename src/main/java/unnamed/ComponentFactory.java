/*
 * Builds one of many component objects on demand, selected by the kind integer fixed at
 * construction. create casts the shared ContextSupplier to whatever source type that kind expects.
 * It pulls a context, scheduler service or value from that source and wraps it in the matching
 * adapter. A source of the wrong type for its kind fails with ClassCastException. Kinds outside 0
 * to 28 take the default branch, and kind 21 delegates to createSession.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class ComponentFactory implements Provider2 {
    /**
     * Selector for create, fixed per instance. Values 0 to 28 have their own branches, and every
     * other value uses the default branch.
     */
    public final int kind;
    public final ContextSupplier source;

    public ComponentFactory(ContextSupplier source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object create() {
        int kind = this.kind;
        ContextSupplier source = this.source;
        switch (kind) {
            case 0:
                Context context0 = ((ContextProvider) source).getContext();
                return new ContextHolder(context0);
            case 1:
                // Kinds 1, 2, 6 and 10 all wrap the scheduler service in a ServiceAdapter and
                // differ only in the tag passed: 0, 1, 2 and 3 respectively.
                SchedulerService service = ((SchedulerSource) source).get();
                return new ServiceAdapter(service, 0);
            case 2:
                SchedulerService service1 = ((SchedulerSource) source).get();
                return new ServiceAdapter(service1, 1);
            case 3:
                // Kinds 3 and 11 build a ValueWrapper with tags 0 and 1. Kinds 4, 7 and 9 build a
                // WrapperObject with tags 0, 1 and 2 around different payloads.
                ValueHolder holder = (ValueHolder) source.get();
                return new ValueWrapper(holder, 0);
            case 4:
                ValueHolder holder2 = (ValueHolder) source.get();
                return new WrapperObject(0, holder2);
            case 5:
                Context context1 = ((ContextProvider) source).getContext();
                return new ContextAdapter(context1);
            case 6:
                SchedulerService service2 = ((SchedulerSource) source).get();
                return new ServiceAdapter(service2, 2);
            case 7:
                SharedState state = (SharedState) source.get();
                return new WrapperObject(1, state);
            case 8:
                KeyHolder key = (KeyHolder) source.get();
                return new VariantWrapper(1, key);
            case 9:
                // Result2.of splits the request provider's value into a holder, which must be a
                // Lazy pool, and a type, which must be a RequestHolder. The pool is resolved with
                // get while the SignalGate is built.
                Result2 result2 = Result2.of(((RequestSource) source).provider.get());
                Lazy lazyPool = (Lazy) result2.holder;
                Object gateLock = SignalGate.lock;
                SignalGate signalGate = new SignalGate((RequestHolder) result2.type, (Pool) lazyPool.get());
                return new WrapperObject(2, signalGate);
            case 10:
                SchedulerService service3 = ((SchedulerSource) source).get();
                return new ServiceAdapter(service3, 3);
            case 11:
                ValueHolder holder3 = (ValueHolder) source.get();
                return new ValueWrapper(holder3, 1);
            case 12:
                AeValue aeValue = ((SourceHolder) source.get()).value;
                return new AeWrapper(aeValue);
            case 13:
                // Unlike the other kinds, this one reads deviceIdHash straight from the source's
                // provider instead of calling get, then casts it to KyValue.
                KyValue kyValue = (KyValue) ((OuSource) source).provider.deviceIdHash;
                TtWrapper wrapper = new TtWrapper(0, kyValue);
                // Kinds 13 through 16 each pair a task or config source with the default
                // dispatcher in a TaskExecutor.
                Scheduler scheduler = Dispatchers.DEFAULT;
                return new TaskExecutor(wrapper, scheduler);
            case 14:
                TaskSource taskSource = (TaskSource) source.get();
                Scheduler scheduler1 = Dispatchers.DEFAULT;
                return new TaskExecutor(taskSource, scheduler1);
            case 15:
                ConfigSource configSource = (ConfigSource) source.get();
                Scheduler scheduler2 = Dispatchers.DEFAULT;
                return new TaskExecutor(configSource, scheduler2);
            case 16:
                ConfigSource configSource2 = (ConfigSource) source.get();
                Scheduler scheduler3 = Dispatchers.DEFAULT;
                return new TaskExecutor(configSource2, scheduler3);
            case 17:
                ProviderSource providerSource = (ProviderSource) source;
                return providerSource.get();
            case 18:
                SessionConfig sessionConfig = ((SessionSource) source).getSession();
                Clock clock = AppGlobals.INSTANCE.clock;
                // A new random UUID is drawn on every call, so each SessionInfo built here gets
                // its own identifier. It is paired with an empty JSON object, the fixed string
                // "native" and a true flag.
                String s = UUID.randomUUID().toString();
                JSONObject object = new JSONObject();
                return new SessionInfo(s, sessionConfig, "native", object, true);
            case 19:
                String packageName = ((ContextProvider) source).getContext().getPackageName();
                ToolUtils.checkProvidesNotNull(packageName);
                return packageName;
            case 20:
                Context context2 = ((ContextProvider) source).getContext();
                // Kind 20 and the default branch use the main dispatcher, checked with
                // checkProvidesNotNull. The task executors above use the default dispatcher
                // instead.
                Scheduler scheduler4 = Dispatchers.MAIN;
                ToolUtils.checkProvidesNotNull(scheduler4);
                return new ServiceBuilder(context2, scheduler4, 1);
            case 21:
                return this.createSession();
            case 22:
                Handle handle = ((MqSource) source).get();
                return new MessageWriter(4, handle);
            case 23:
                Context context3 = ((ContextProvider) source).getContext();
                return new DataAdapter(context3);
            case 24:
                Context context4 = ((ContextProvider) source).getContext();
                return new BlobAdapter(context4);
            case 25:
                Context context5 = ((ContextProvider) source).getContext();
                return new PrefsAdapter(context5, 4);
            case 26:
                Listing listing = (Listing) source.get();
                return new ListingAdapter(listing);
            case 27:
                AdsHost host = (AdsHost) source.get();
                return new AdsAdapter(host);
            case 28:
                Set set = (Set) source.get();
                return new SetAdapter(1, set);
            default:
                Scheduler scheduler5 = Dispatchers.MAIN;
                ToolUtils.checkProvidesNotNull(scheduler5);
                Context context6 = ((ContextProvider) source).getContext();
                return new FactoryAdapter(scheduler5, context6, 0);
        }
    }

    /**
     * Builds a SessionRequest whose handler runs on the looper of the shared LogLock. The request
     * is passed twice to the SessionHandler constructor and then stores that handler as its
     * pendingLock, so the two refer to each other. unusedCount starts at 1.
     */
    public SessionRequest createSession() {
        Context context = ((ContextProvider) this.source).getContext();
        SessionRequest request = new SessionRequest();
        request.unusedCount = 1;
        AppGlobals glob = AppGlobals.INSTANCE;
        LogLock logLock = glob.logLock;
        Looper looper = logLock.getLooper();
        SessionHandler pendingLock = new SessionHandler(context, looper, request, request, 2);
        request.pendingLock = pendingLock;
        return request;
    }
}
