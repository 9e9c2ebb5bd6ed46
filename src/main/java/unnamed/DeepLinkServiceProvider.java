/*
 * Builds a component that wires a deep-link service out of a chain of providers, all rooted in the
 * one Context set on this object. The context field must be assigned before build is called. build
 * then creates the shared providers, some wrapped by LazyProviders.cache, and combines them into
 * the component's serviceProvider. provide is a separate path that hands the same context straight
 * to the Play Core factory.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

public final class DeepLinkServiceProvider implements InstanceSource {
  public Context context;

  @Override
  public Object provide() {
    return HsdpDeepLinkServiceFactory._lambda$createInternal$1(context);
  }

  public DeepLinkComponent build() {
    // The field is read once into a local, so the null check and every later use see the same
    // reference.
    Context context = this.context;
    if (context == null) {
      throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
    DeepLinkComponent component = new DeepLinkComponent();
    component.baseProvider = LazyProviders.cache(SharedFactories.DEFAULT);
    ValueProvider contextFactory = new ValueProvider(7, context);
    component.contextFactory = contextFactory;
    WrappingProvider wrappedContext = new WrappingProvider(5, contextFactory);
    component.bindingProvider = LazyProviders.cache(new PairProvider(contextFactory, 4, wrappedContext));
    component.derivedProvider = new DerivedProvider(12, component.contextFactory);
    LazyProvider contextBound = LazyProviders.cache(new ContextBoundProvider(6, component.contextFactory));
    // This one cachedProvider object fills several argument slots below, so the connector, client
    // and request providers all draw from the same provider rather than from separate copies.
    LazyProvider cachedProvider = LazyProviders.cache(new CombinedProvider(component.derivedProvider, 4, contextBound));
    component.cachedProvider = cachedProvider;
    ConstantProvider constant = new ConstantProvider(16);
    TripleProvider triple = new TripleProvider(6, component.contextFactory, cachedProvider, constant);
    LazyProvider base = component.baseProvider;
    LazyProvider binding = component.bindingProvider;
    ServiceConnectorProvider connector = new ServiceConnectorProvider(base, binding, triple, cachedProvider, cachedProvider);
    ServiceClientProvider client = new ServiceClientProvider(component.contextFactory, binding, cachedProvider, triple, base, cachedProvider, cachedProvider);
    RequestProvider request = new RequestProvider(base, cachedProvider, triple, cachedProvider, 6);
    // Connector, client and request are grouped into one holder, and that holder is cached as the
    // service entry point.
    component.serviceProvider = LazyProviders.cache(new MultiPurposeHolder(7, connector, client, request));
    return component;
  }
}
