/*
 * Wires a graph of service factories from an AppComponent and a ComponentsRegistry. The
 * constructor creates ServiceFactory views of the registry at indices 0 to 5 and reuses the
 * component's scheduler, dispatcher, config and client providers. It feeds them into factories
 * tagged with numeric kinds. It also builds a map of four signal providers keyed by SignalKey,
 * wraps it in a list-valued factory, and exposes the result through lazyConfig.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class ServiceGraph {
    public final AppComponent appComponent;
    public final ComponentsRegistry components;
    public final SingleFactory lazyContext;
    public final DispatcherFactory lazyDispatcher;
    public final MultiFactory lazyRepository;
    public final ValueFactory lazyFactory;
    public final ClientFactory lazyScheduler;
    public final MultiFactory lazyClient;
    public final Lazy lazyBroker;
    public final Lazy lazyConfig;

    public ServiceGraph(AppComponent component, ComponentsRegistry registry) {
        this.appComponent = component;
        this.components = registry;
        SystemProvider scheduler = component.scheduler;
        ServiceFactory contextFactory = new ServiceFactory(this.components, 0);
        // contextFactory, at registry index 0, is shared by lazyContext, lazyScheduler and
        // lazyClient, so all three draw on the same registry entry.
        this.lazyContext = new SingleFactory(22, contextFactory);
        Lazy dispatcher = component.dispatcher;
        this.lazyDispatcher = new DispatcherFactory(dispatcher, scheduler, 10);
        ServiceFactory firstFactory = new ServiceFactory(this.components, 1);
        ServiceFactory secondFactory = new ServiceFactory(this.components, 2);
        Lazy config = component.config;
        ServiceFactory thirdFactory = new ServiceFactory(this.components, 3);
        this.lazyRepository = new MultiFactory(scheduler, dispatcher, firstFactory, secondFactory, thirdFactory, 16);
        this.lazyFactory = new ValueFactory(scheduler, 9);
        Lazy client = component.client;
        this.lazyScheduler = new ClientFactory(contextFactory, client, dispatcher, 28);
        ServiceFactory fifthFactory = new ServiceFactory(this.components, 5);
        // These casts require the client provider, thirdFactory, contextFactory, the dispatcher
        // and fifthFactory all to be ContextSupplier instances; otherwise construction throws.
        this.lazyClient = new MultiFactory((ContextSupplier) client, (ContextSupplier) thirdFactory, (ContextSupplier) contextFactory, (ContextSupplier) dispatcher, (ContextSupplier) fifthFactory, 17);
        this.lazyBroker = Lazy.of(new ValueFactory(config, 13));
        ServiceFactory fourthFactory = new ServiceFactory(this.components, 4);
        Lazy gmsSignals = Lazy.of(CompatHelper.LRU_CACHE);
        Lazy buildUrl = Lazy.of(SizeToolBase.cacheSeed14);
        Lazy http = Lazy.of(AdsUtil.s03Cache);
        Lazy preProcess = Lazy.of(StatsHelper.statsCache);
        int mapDefault = MapFactory.EMPTY_FACTORY;
        // The map is a LinkedHashMap, so the four signals keep the insertion order GMS_SIGNALS,
        // BUILD_URL, HTTP, PRE_PROCESS.
        LinkedHashMap signalMap = NumberWords.create(4);
        signalMap.put(SignalKey.GMS_SIGNALS, gmsSignals);
        signalMap.put(SignalKey.BUILD_URL, buildUrl);
        signalMap.put(SignalKey.HTTP, http);
        signalMap.put(SignalKey.PRE_PROCESS, preProcess);
        MapFactory signalFactory = new MapFactory(signalMap);
        Lazy signalProvider = Lazy.of(new ClientFactory(fourthFactory, scheduler, signalFactory, 10));
        int listDefault = ListFactory.EMPTY_FACTORY;
        List individualProviders = Collections.emptyList();
        // The single signalProvider goes in as a collection contributor, while the list of
        // individual providers stays empty.
        ArrayList collectionProviders = new ArrayList(1);
        collectionProviders.add(signalProvider);
        ListFactory listFactory = new ListFactory(individualProviders, collectionProviders);
        WrapperFactory wrapperFactory = new WrapperFactory(listFactory, 25);
        this.lazyConfig = Lazy.of(new ProviderFactory(dispatcher, wrapperFactory));
    }
}
