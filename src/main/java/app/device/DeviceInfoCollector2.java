/*
 * Builds, in one constructor pass, the Android system services and helper objects used for
 * gathering device information, and exposes them as public final fields. Ten services and values
 * are fetched first through TimeoutRunner, then passed to ResultValues.getOrDefault with null as
 * the fallback. The rest come through CatchingRunner, where a kotlin.Result.Failure becomes null
 * before the value is wrapped in a holder. These locals are then combined into larger helpers such
 * as HardwareCollector, ThriftStreamCodec and GeoLocator. Every field is assigned at the end, once
 * all helpers exist.
 */
package app.device;

import com.zalmeza.android.fpjs_pro_internal.wf_2;

public final class DeviceInfoCollector2 {
    public static final TimeoutConfig DEFAULT_CONFIG = new TimeoutConfig(false, 1500L, 30, 5000, false, 1500L, 30, 5000, true, true, 100L, 1, false);
    /**
     * Shared key object copied into stringKey for every instance; decodeString on it resolves to
     * entry 52 of EncodedStrings.entries.
     */
    public static final StringKey52 DEFAULT_KEY = StringKey52.INSTANCE;
    /**
     * The fields from here to buildId come from the timed lookups, so each may hold null when its
     * lookup gave no value.
     */
    public final android.os.UserManager userManager;
    public final android.hardware.SensorManager sensorManager;
    public final android.content.pm.PackageManager packageManager;
    public final android.content.ContentResolver contentResolver;
    public final String buildId;
    public final io.sentry.util.g_2 hashTool;
    public final String platformTag;
    public final kotlin.ranges.IntRange sampleRange;
    public final DataSource dataSource;
    /**
     * Holds the composite built from the InfoCollector and seven authentication, sensor, input,
     * media, audio and activity helpers; the InfoCollector itself is not kept as a field.
     */
    public final hardware.HardwareCollector collector;
    /**
     * Named locator but holds the codec built over two separate content-resolver holders and a
     * MultiRoleHelper.
     */
    public final codec.ThriftStreamCodec locator;
    public final StringKey stringKey;
    /**
     * Holds the CameraRegistry built from the context and the ConnectivityManager looked up in the
     * constructor.
     */
    public final app.adapter2.CameraRegistry networkChecker;
    public final SensorReader sensorReader;
    public final SettingsReader settingsReader;
    public final io.sentry.o1_2 locationSource;
    /**
     * The same CacheStore object is also passed into geoLocator, so the two fields share its
     * state.
     */
    public final app.dispatch5.CacheStore cacheStore;
    public final GeoLocator geoLocator;
    public final app.adapter.DelegatingAdapter telephonyReader;
    public final DiskPathHolder diskPathHolder;
    public final app.adapter2.WrappedTarget dataStore;
    public final io.sentry.A1_2 ledger;
    public final TransitionTarget fileReader;
    /**
     * Holds a ModuleDispatcher that owns its own DataSource, a different object from the
     * dataSource field.
     */
    public final app.media.ModuleDispatcher diskProbe;

    /**
     * Does all lookups and object creation before the first field write, so a failed cast or a
     * throwing helper constructor ends construction without a partly filled instance.
     */
    public DeviceInfoCollector2(android.content.Context context) {
        // Each of the ten timed lookups passes 0L and 7 to runWithTimeoutDefault and null to
        // getOrDefault; a lookup that yields no value leaves its local null.
        Object resultUserService = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.y1_2(context), 7), null);
        Object resultSensorService = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.z1_2(context), 7), null);
        Object resultPackageManager = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.a2_2(context), 7), null);
        Object resultContentResolver = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.b2(context), 7), null);
        Object resultConnectivityService = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.c2_2(context), 7), null);
        Object resultBuildId = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.d2_2(context), 7), null);
        Object resultLocationManager = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.e2_2(context), 7), null);
        Object resultTelephonyService = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.f2_2(context), 7), null);
        Object resultGeocoderService = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.g2_2(context), 7), null);
        Object resultDiskPaths = runner.ResultValues.getOrDefault(runner.TimeoutRunner.runWithTimeoutDefault(0L, new com.zalmeza.android.fpjs_pro_internal.x1_2(context), 7), null);

        // Plain casts: null passes through unchanged, but a value of another type throws
        // ClassCastException and stops construction.
        android.os.UserManager userManager = (android.os.UserManager) resultUserService;
        android.hardware.SensorManager sensorManager = (android.hardware.SensorManager) resultSensorService;
        android.content.pm.PackageManager packageManager = (android.content.pm.PackageManager) resultPackageManager;
        android.content.ContentResolver contentResolver = (android.content.ContentResolver) resultContentResolver;
        android.net.ConnectivityManager networkChecker = (android.net.ConnectivityManager) resultConnectivityService;
        String buildId = (String) resultBuildId;
        android.location.LocationManager locationManager = (android.location.LocationManager) resultLocationManager;
        android.telephony.TelephonyManager telephonyManager = (android.telephony.TelephonyManager) resultTelephonyService;
        android.location.Geocoder geocoderService = (android.location.Geocoder) resultGeocoderService;
        String diskPaths = (String) resultDiskPaths;

        io.sentry.util.g_2 hashingTool = new io.sentry.util.g_2(29);
        // This decode is the first use of StringKey's lazy codec in this constructor; the text of
        // entry 60 becomes platformTag.
        String platformTag = StringKey60.INSTANCE.decodeString();
        // Shared static range, stored by reference rather than copied.
        kotlin.ranges.IntRange sampleRange = Ranges.DEFAULT_RANGE;

        DataSource dataSource = new DataSource();
        InfoCollector collector = new InfoCollector();

        // From here on lookups use CatchingRunner, and a kotlin.Result.Failure result is turned
        // into null, so a failed lookup does not stop construction.
        Object resultActivityService = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.v2_2(context));
        android.app.ActivityManager activityManager = (android.app.ActivityManager) (resultActivityService instanceof kotlin.Result.Failure ? null : resultActivityService);

        // Unlike its neighbours, this lookup takes the static w2_2.f instead of a new object built
        // from the context.
        Object resultStatFs = runner.CatchingRunner.runCatching(com.zalmeza.android.fpjs_pro_internal.w2_2.f);
        android.os.StatFs rootStatFs = (android.os.StatFs) (resultStatFs instanceof kotlin.Result.Failure ? null : resultStatFs);

        Object resultStatFs2 = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.x2(context));
        android.os.StatFs statFs = (android.os.StatFs) (resultStatFs2 instanceof kotlin.Result.Failure ? null : resultStatFs2);

        // Receives the first ActivityManager and the StatFs from w2_2.f; either may be null.
        auth.ActiveAuthenticationResult activeAuthenticationResult = new auth.ActiveAuthenticationResult(activityManager, rootStatFs);

        Object resultSensorManager = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.y2(context));
        // A second SensorManager lookup, separate from the one stored in sensorManager; only this
        // one reaches HardwareCollector, through sensorHolder.
        android.hardware.SensorManager sensorManager2 = (android.hardware.SensorManager) (resultSensorManager instanceof kotlin.Result.Failure ? null : resultSensorManager);

        holder.ManagerHolder sensorHolder = new holder.ManagerHolder(sensorManager2);

        Object resultInputManager = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.u2(context));
        android.hardware.input.InputManager inputManager = (android.hardware.input.InputManager) (resultInputManager instanceof kotlin.Result.Failure ? null : resultInputManager);

        app.core2.MultiAdapter inputHolder = new app.core2.MultiAdapter(inputManager);

        media.MediaRecorderHelper mediaRecorderHelper = new media.MediaRecorderHelper(context, false);
        AudioTrackHelper audioTrackHelper = new AudioTrackHelper();

        // Second ActivityManager lookup; it reaches HardwareCollector only through
        // activityServiceHolder.
        Object resultActivityService2 = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.s2_2(context));
        android.app.ActivityManager activityManager2 = (android.app.ActivityManager) (resultActivityService2 instanceof kotlin.Result.Failure ? null : resultActivityService2);

        holder.ManagerHolder activityServiceHolder = new holder.ManagerHolder(activityManager2);

        app.bytes.MixedHelper mixedHelper = new app.bytes.MixedHelper(29);

        // The InfoCollector from above is the first argument, followed by the seven holders and
        // helpers in this order.
        hardware.HardwareCollector collector2 = new hardware.HardwareCollector(collector, activeAuthenticationResult, sensorHolder, inputHolder, mediaRecorderHelper, audioTrackHelper, activityServiceHolder, mixedHelper);

        // Two more content-resolver lookups, each wrapped in a different holder type, feed
        // ThriftStreamCodec; the contentResolver field comes from the earlier timed lookup
        // instead.
        Object resultContentResolver2 = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.t2_2(context));
        android.content.ContentResolver contentResolverNullSafe = (android.content.ContentResolver) (resultContentResolver2 instanceof kotlin.Result.Failure ? null : resultContentResolver2);
        app.core2.MultiAdapter contentResolverHolder = new app.core2.MultiAdapter(contentResolverNullSafe);

        Object resultContentResolver3 = runner.CatchingRunner.runCatching(new com.zalmeza.android.fpjs_pro_internal.r2_2(context));
        android.content.ContentResolver contentResolverNullSafe2 = (android.content.ContentResolver) (resultContentResolver3 instanceof kotlin.Result.Failure ? null : resultContentResolver3);
        app.adapter.DelegatingAdapter contentResolverHolder2 = new app.adapter.DelegatingAdapter(contentResolverNullSafe2);

        app.dispatch5.MultiRoleHelper multiRoleHelper = new app.dispatch5.MultiRoleHelper(29);

        codec.ThriftStreamCodec locator = new codec.ThriftStreamCodec(contentResolverHolder, contentResolverHolder2, multiRoleHelper);

        app.adapter2.CameraRegistry networkChecker2 = new app.adapter2.CameraRegistry(context, networkChecker);
        SensorReader sensorReader = new SensorReader();
        SettingsReader settingsReader = new SettingsReader();

        // locationManager is shared by locationSource and by the PopupMenuHolder behind
        // geoLocator.
        io.sentry.o1_2 locationSource = new io.sentry.o1_2(context, locationManager);

        app.dispatch5.CacheStore cacheStore = new app.dispatch5.CacheStore(context, 13);
        menu.PopupMenuHolder popupMenuHolder = new menu.PopupMenuHolder(context, locationManager, geocoderService);
        // geoLocator and the cacheStore field receive the same CacheStore.
        GeoLocator geoLocator = new GeoLocator(popupMenuHolder, cacheStore);

        app.adapter.DelegatingAdapter telephonyReader = new app.adapter.DelegatingAdapter(telephonyManager);

        // diskPaths is wrapped unchanged, null included; the same DiskPathHolder is stored as a
        // field and handed to ComponentHolder.
        DiskPathHolder diskPathHolder = new DiskPathHolder(diskPaths);
        datastore.DataStoreFactory dataStoreFactory = new datastore.DataStoreFactory();
        StringKey nameKey = StringKey149.INSTANCE;
        // Second decode in the constructor: key 149 supplies the name passed to ComponentHolder.
        String keyName = nameKey.decodeString();
        app.text.matcher.ComponentHolder componentHolder = new app.text.matcher.ComponentHolder(diskPathHolder, keyName, dataStoreFactory);

        app.adapter2.WrappedTarget dataStore = new app.adapter2.WrappedTarget(componentHolder);
        io.sentry.A1_2 ledger = new io.sentry.A1_2();
        // The ledger's a field is filled after the object is created, with a Kotlin lazy from
        // wf_2.f, so that value is computed on first access and not here.
        ledger.a = kotlin.LazyKt.lazy(wf_2.f);
        TransitionTarget transitionTarget = new TransitionTarget();

        // A fresh DataSource, distinct from the dataSource local above, so moduleDispatcher does
        // not share that object's state.
        DataSource dataCollectors = new DataSource();
        app.media.ModuleDispatcher moduleDispatcher = new app.media.ModuleDispatcher(dataCollectors, 29);

        // All field writes happen here, after every helper is built; stringKey always takes
        // DEFAULT_KEY.
        this.userManager = userManager;
        this.sensorManager = sensorManager;
        this.packageManager = packageManager;
        this.contentResolver = contentResolver;
        this.buildId = buildId;
        this.hashTool = hashingTool;
        this.platformTag = platformTag;
        this.sampleRange = sampleRange;
        this.dataSource = dataSource;
        // collector receives the HardwareCollector, not the InfoCollector local that is also named
        // collector.
        this.collector = collector2;
        this.locator = locator;
        this.stringKey = DEFAULT_KEY;
        this.networkChecker = networkChecker2;
        this.sensorReader = sensorReader;
        this.settingsReader = settingsReader;
        this.locationSource = locationSource;
        this.cacheStore = cacheStore;
        this.geoLocator = geoLocator;
        this.telephonyReader = telephonyReader;
        this.diskPathHolder = diskPathHolder;
        this.dataStore = dataStore;
        this.ledger = ledger;
        // fileReader and diskProbe take the TransitionTarget and ModuleDispatcher built just
        // above.
        this.fileReader = transitionTarget;
        this.diskProbe = moduleDispatcher;
    }
}
