/*
 * Builds one of two components, chosen by the constructor that set kind. Values held in
 * InstanceProviders are read directly from their instance field, while the other providers are
 * asked through create() on every call. Kind 0 builds a MappedMetricsComponent around a Map, and
 * kind 1 builds a ViewMetricsComponent around a View.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.util.Map;

/**
 * Creates a map-based or a view-based component, depending on the constructor used.
 */
public final class MetricsViewFactory implements Provider2 {
    /**
     * The first constructor sets 1 and the second sets 0. The default branch of create handles 1.
     */
    public final int kind;

    public final InstanceProvider contextProvider;
    public final ContextSupplier configProvider;
    public final LazyProvider metricsProvider;
    public final InstanceProvider dataProvider;
    public final ContextSupplier settingsProvider;

    /**
     * The parameter names do not match their roles here. The third argument supplies
     * DisplayMetrics, and the fourth argument's instance is later cast to View.
     */
    public MetricsViewFactory(InstanceProvider collection, LazyProvider intSupplier, LazyProvider adSpaceFactory, InstanceProvider sizeProvider, LazyProvider policy) {
        this.kind = 1;
        this.contextProvider = collection;
        this.configProvider = intSupplier;
        this.metricsProvider = adSpaceFactory;
        this.dataProvider = sizeProvider;
        this.settingsProvider = policy;
    }

    /**
     * Compared with the other constructor, the third and fourth arguments swap roles. The third
     * argument's instance is cast to Map, and the fourth supplies DisplayMetrics.
     */
    public MetricsViewFactory(InstanceProvider collection, LazyProvider policy, InstanceProvider adSpaceSettings, LazyProvider createFromRandom, LazyProvider policyCreator) {
        this.kind = 0;
        this.contextProvider = collection;
        this.configProvider = policy;
        this.dataProvider = adSpaceSettings;
        this.metricsProvider = createFromRandom;
        this.settingsProvider = policyCreator;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0: {
                final ComponentContext context = (ComponentContext) this.contextProvider.instance;
                // Providers are asked in this order: config, then metrics, then settings. Only the
                // instance fields are reused as stored.
                final ComponentConfig config = (ComponentConfig) this.configProvider.create();
                final Map metrics = (Map) this.dataProvider.instance;
                final DisplayMetrics display = (DisplayMetrics) this.metricsProvider.create();
                final ComponentSettings settings = (ComponentSettings) this.settingsProvider.create();
                return new MappedMetricsComponent(context, config, metrics, display, settings);
            }
            default: {
                final ComponentContext context = (ComponentContext) this.contextProvider.instance;
                final ComponentConfig config = (ComponentConfig) this.configProvider.create();
                final DisplayMetrics metrics = (DisplayMetrics) this.metricsProvider.create();
                final View view = (View) this.dataProvider.instance;
                final ComponentSettings settings = (ComponentSettings) this.settingsProvider.create();
                return new ViewMetricsComponent(context, config, metrics, view, settings);
            }
        }
    }
}
