/*
 * Bundles the twenty-one collaborators given to its constructor into public final fields, so one
 * object can be passed instead of many arguments. It stores the references as given and does no
 * work of its own.
 */
package app.device;

public final class ComponentHolder {

    public final io.sentry.A1_2 sentryOptions;
    public final app.clock.Clock clock;
    public final app.cache.Cache cache;
    public final String token;
    public final io.sentry.o1_2 scopes;

    public final app.client.Client client;
    public final app.network.NetworkHelper networkHelper;
    public final TimingRepository timingRepository;
    /**
     * Shares its type with wrappedTarget, but the two are filled from separate arguments.
     */
    public final app.adapter2.WrappedTarget target;
    public final io.sentry.android.core.internal.util.f_2 handler;
    public final app.adapter2.CameraRegistry cameraRegistry;
    /**
     * Same type as sentryOptions but filled from a separate argument, so the two may differ.
     */
    public final io.sentry.A1_2 fallbackOptions;
    public final BitmapSizeEstimator bitmapSizeEstimator;
    public final DeviceLogger logger;
    public final SetFactory setFactory;
    /**
     * A second Clock, kept apart from clock; each comes from its own constructor argument.
     */
    public final app.clock.Clock scheduler;
    public final LocationInfoProvider locationInfoProvider;
    public final app.adapter.DelegatingAdapter delegatingAdapter;
    public final app.adapter2.WrappedTarget wrappedTarget;

    public final app.media.ModuleDispatcher moduleDispatcher;
    public final app.dispatch5.MultiTypeFactory multiTypeFactory;

    /**
     * Several parameters share a type, so only position tells them apart. clock is argument 2 and
     * scheduler argument 15, target is 8 and wrappedTarget 18, and sentryOptions is 1 and
     * fallbackOptions 19; swapping any pair still compiles.
     */
    public ComponentHolder(io.sentry.A1_2 sentryOptions, app.clock.Clock clock, app.cache.Cache cache, String token, app.client.Client client, app.network.NetworkHelper networkHelper, TimingRepository timingRepository, app.adapter2.WrappedTarget target, app.dispatch5.MultiTypeFactory multiTypeFactory, io.sentry.android.core.internal.util.f_2 handler, app.adapter2.CameraRegistry cameraRegistry, DeviceLogger logger, SetFactory setFactory, io.sentry.o1_2 scopes, app.clock.Clock scheduler, LocationInfoProvider locationInfoProvider, app.adapter.DelegatingAdapter delegatingAdapter, app.adapter2.WrappedTarget wrappedTarget, io.sentry.A1_2 fallbackOptions, BitmapSizeEstimator bitmapSizeEstimator, app.media.ModuleDispatcher moduleDispatcher) {
        Settings2 defaults = DeviceInfoCollector2.DEFAULT_CONFIG;

        this.sentryOptions = sentryOptions;
        this.clock = clock;
        this.cache = cache;
        this.token = token;
        this.scopes = scopes;

        this.client = client;
        this.networkHelper = networkHelper;
        this.timingRepository = timingRepository;
        this.target = target;
        this.multiTypeFactory = multiTypeFactory;
        this.handler = handler;
        this.cameraRegistry = cameraRegistry;
        this.fallbackOptions = fallbackOptions;
        this.bitmapSizeEstimator = bitmapSizeEstimator;
        this.logger = logger;

        this.setFactory = setFactory;
        this.scheduler = scheduler;
        this.locationInfoProvider = locationInfoProvider;
        this.delegatingAdapter = delegatingAdapter;
        this.wrappedTarget = wrappedTarget;

        this.moduleDispatcher = moduleDispatcher;
    }
}
