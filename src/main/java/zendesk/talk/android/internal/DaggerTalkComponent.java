/*
 * Wires the Talk dependency graph by building every object and provider that the call and
 * call-setup screens need, starting from a caller-supplied CoreModule. Factory.create builds one
 * TalkComponentImpl. Its constructor stores the modules and then runs initialize and initialize2,
 * which chain providers from the core context, REST and Android services up to ZendeskTalk.
 * TalkComponentImpl also hands out factories for two child components, CallComponentImpl and
 * TalkCallSetupComponentImpl; each child keeps a reference to the parent and reads its provider
 * fields, so the parent must be fully constructed first. The children fill fields of services,
 * activities and fragments through their inject methods.
 */
package zendesk.talk.android.internal;

import di.DoubleCheck;
import di.Provider;

import android.media.AudioManager;

import java.util.Objects;

import net.Retrofit;

import zendesk.core.CoreModule;
import zendesk.core.CoreModule_GetApplicationConfigurationFactory;
import zendesk.core.CoreModule_GetApplicationContextFactory;
import zendesk.core.CoreModule_GetExecutorServiceFactory;
import zendesk.core.CoreModule_GetRestServiceProviderFactory;
import zendesk.talk.android.internal.call.ActiveCallChecker;
import zendesk.talk.android.internal.call.ActiveCallChecker_Factory;
import zendesk.talk.android.internal.call.CallComponent;
import zendesk.talk.android.internal.call.CallStopwatch_Factory;
import zendesk.talk.android.internal.call.ProximitySensor_Factory;
import zendesk.talk.android.internal.call.StopwatchTimeFormatter;
import zendesk.talk.android.internal.call.TalkCallActivity;
import zendesk.talk.android.internal.call.TalkCallActivity_MembersInjector;
import zendesk.talk.android.internal.call.TalkCallListener;
import zendesk.talk.android.internal.call.TalkCallListener_Factory;
import zendesk.talk.android.internal.call.TalkCallStarter_Factory;
import zendesk.talk.android.internal.call.TalkCallStateDistinctChecker_Factory;
import zendesk.talk.android.internal.call.TalkCallStateProcessor_Factory;
import zendesk.talk.android.internal.call.TalkCallViewModelFactory;
import zendesk.talk.android.internal.call.TalkCallViewModel_Factory;
import zendesk.talk.android.internal.call.audio.AudioDeviceComparator_Factory;
import zendesk.talk.android.internal.call.audio.AudioFocusFacade;
import zendesk.talk.android.internal.call.audio.AudioFocusFacade_Factory;
import zendesk.talk.android.internal.call.audio.AudioFocusManager;
import zendesk.talk.android.internal.call.audio.AudioFocusManagerFactory;
import zendesk.talk.android.internal.call.audio.AudioFocusManagerFactory_Factory;
import zendesk.talk.android.internal.call.audio.AudioFocusRequestFactory;
import zendesk.talk.android.internal.call.audio.AudioFocusRequestFactory_Factory;
import zendesk.talk.android.internal.call.audio.CallAudioManager;
import zendesk.talk.android.internal.call.audio.CallAudioManagerImpl_Factory;
import zendesk.talk.android.internal.call.audio.OreoChecker;
import zendesk.talk.android.internal.call.audio.OreoChecker_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothHeadsetProvider_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothShutdownEventProvider_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.DeviceStateChangesEventProvider_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.EnableScoJob_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.ExistingDeviceEventProvider_Factory;
import zendesk.talk.android.internal.call.creator.CallCreator;
import zendesk.talk.android.internal.call.creator.CallCreator_Factory;
import zendesk.talk.android.internal.call.creator.ConnectOptionsFactory;
import zendesk.talk.android.internal.call.creator.ConnectOptionsFactory_Factory;
import zendesk.talk.android.internal.call.creator.TwilioCallFactory;
import zendesk.talk.android.internal.call.creator.TwilioCallFactory_Factory;
import zendesk.talk.android.internal.call.gsm.GsmStateProvider_Factory;
import zendesk.talk.android.internal.call.interactor.TalkCallInteractor;
import zendesk.talk.android.internal.call.interactor.TalkCallInteractor_Factory;
import zendesk.talk.android.internal.call.service.PendingIntentFactory;
import zendesk.talk.android.internal.call.service.TalkCallNotification;
import zendesk.talk.android.internal.call.service.TalkCallService;
import zendesk.talk.android.internal.call.service.TalkCallService_MembersInjector;
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity;
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity_MembersInjector;
import zendesk.talk.android.internal.call.setup.TalkCallSetupBottomSheet;
import zendesk.talk.android.internal.call.setup.TalkCallSetupBottomSheet_MembersInjector;
import zendesk.talk.android.internal.call.setup.TalkCallSetupComponent;
import zendesk.talk.android.internal.call.setup.TalkCallSetupStateProcessor_Factory;
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory;
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel_Factory;
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment;
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment_MembersInjector;
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment;
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment_MembersInjector;
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment;
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment_MembersInjector;
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper;
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper_Factory;
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment;
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment_MembersInjector;
import zendesk.talk.android.internal.config.BuildConfigDataProvider;
import zendesk.talk.android.internal.config.BuildConfigDataProvider_Factory;
import zendesk.talk.android.internal.http.HttpModule_ProvideOkHttpFactory;
import zendesk.talk.android.internal.http.HttpModule_ProvideRetrofitFactory;
import zendesk.talk.android.internal.http.HttpModule_ProvideUserAgentInterceptorFactory;
import zendesk.talk.android.internal.http.LoggingCustomNetworkConfig;
import zendesk.talk.android.internal.http.LoggingCustomNetworkConfig_Factory;
import zendesk.talk.android.internal.status.LineStatusModule;
import zendesk.talk.android.internal.status.LineStatusModule_ProvideLineStatusServiceFactory;
import zendesk.talk.android.internal.status.LineStatusProvider;
import zendesk.talk.android.internal.status.LineStatusProvider_Factory;
import zendesk.talk.android.internal.status.LineStatusResponseMapper;
import zendesk.talk.android.internal.status.LineStatusResponseMapper_Factory;
import zendesk.talk.android.internal.status.LineStatusRestService;
import zendesk.talk.android.internal.token.AccessTokenModule;
import zendesk.talk.android.internal.token.AccessTokenModule_ProvideAccessTokenServiceFactory;
import zendesk.talk.android.internal.token.AccessTokenProvider;
import zendesk.talk.android.internal.token.AccessTokenProvider_Factory;
import zendesk.talk.android.internal.token.AccessTokenResponseMapper;
import zendesk.talk.android.internal.token.AccessTokenResponseMapper_Factory;
import zendesk.talk.android.internal.token.AccessTokenRestService;
import zendesk.talk.android.internal.utils.FlowBroadcastReceiver_Factory;

/**
 * Only a static entry point and nested implementations live here; the private constructor blocks
 * instantiation, so factory() is the way in.
 */
public final class DaggerTalkComponent {
  private DaggerTalkComponent() {
  }

  /**
   * Returns a new Factory on each call; the Factory holds no state, so callers may keep or discard
   * it freely.
   */
  public static TalkComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements TalkComponent.Factory {
    private Factory() {
    }

    @Override
    public TalkComponent create(CoreModule coreModule) {
      // A null CoreModule fails here with NullPointerException before any part of the graph is
      // built. The other four modules are created fresh on every call, so each create returns an
      // independent TalkComponentImpl with its own provider fields; only the CoreModule object is
      // shared between components created from the same module.
      Objects.requireNonNull(coreModule);
      return new TalkComponentImpl(new SerializationModule(), coreModule, new LineStatusModule(), new AccessTokenModule(), new AndroidModule());
    }
  }

  /**
   * Each create builds a new CallComponentImpl that runs its own initialize, so providers wrapped
   * there, such as the interactor provider, belong to that child. Providers the child reads from
   * the stored parent are shared by every child of the same TalkComponentImpl.
   */
  public static final class CallComponentFactory implements CallComponent.Factory {
    private final TalkComponentImpl talkComponentImpl;

    private CallComponentFactory(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
    }

    @Override
    public CallComponent create() {
      return new CallComponentImpl(talkComponentImpl);
    }
  }

  /**
   * Like CallComponentFactory: each create yields a new TalkCallSetupComponentImpl with its own
   * view model provider, built over the parent's zendeskTalkProvider.
   */
  public static final class TalkCallSetupComponentFactory implements TalkCallSetupComponent.Factory {
    private final TalkComponentImpl talkComponentImpl;

    private TalkCallSetupComponentFactory(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
    }

    @Override
    public TalkCallSetupComponent create() {
      return new TalkCallSetupComponentImpl(talkComponentImpl);
    }
  }

  /**
   * Offers objects in two ways: package-private Provider fields, which are chained together and
   * read by the child components, and public accessor methods that build new objects with new on
   * each call. Only twilioCallFactory and talkRestServiceProvider draw parts from a provider
   * field.
   */
  public static final class TalkComponentImpl implements TalkComponent {
    private final LineStatusModule lineStatusModule;

    private final CoreModule coreModule;

    private final AccessTokenModule accessTokenModule;

    private final AndroidModule androidModule;

    /**
     * Self reference passed to the child-component factories so that each child reads this
     * instance's provider fields.
     */
    private final TalkComponentImpl talkComponentImpl = this;

    /**
     * The Provider fields are raw and package-private: the nested child classes read them
     * directly, and because get() returns Object, callers must cast the result, as
     * twilioCallFactory and talkRestServiceProvider do.
     */
    Provider provideGsonProvider;

    Provider getApplicationConfigurationProvider;

    Provider getRestServiceProvider;

    Provider provideUserAgentInterceptorProvider;

    Provider provideOkHttpProvider;

    Provider provideRetrofitProvider;

    Provider flowBroadcastReceiverProvider;

    Provider deviceStateChangesEventProvider;

    Provider bluetoothHeadsetProvider;

    Provider existingDeviceEventProvider;

    Provider bluetoothShutdownEventProvider;

    Provider enableScoJobProvider;

    Provider provideAudioManagerProvider;

    Provider bluetoothDeviceManagerProvider;

    Provider callAudioManagerImplProvider;

    Provider bindCallAudioManagerProvider;

    Provider audioFocusFacadeProvider;

    Provider audioFocusManagerFactoryProvider;

    Provider provideAudioFocusManagerProvider;

    Provider talkCallListenerProvider;

    Provider callCreatorProvider;

    Provider provideLineStatusServiceProvider;

    Provider lineStatusProvider;

    Provider permissionHelperProvider;

    Provider accessTokenProvider;

    Provider connectOptionsFactoryProvider;

    Provider twilioCallFactoryProvider;

    Provider zendeskTalkProvider;

    Provider provideTelephonyManagerProvider;

    Provider provideBuildVersionProvider;

    Provider getExecutorServiceProvider;

    Provider providePowerManagerProvider;

    Provider activeCallCheckerProvider;

    Provider provideAccessTokenServiceProvider;

    Provider provideBluetoothManagerProvider;

    Provider getApplicationContextProvider;

    Provider talkRestServiceProvider;

    /**
     * The module fields are assigned before initialize because the accessor methods read
     * coreModule, androidModule, lineStatusModule and accessTokenModule. initialize must run
     * before initialize2 because the second method passes providers set by the first, such as
     * getApplicationContextProvider, bindCallAudioManagerProvider and accessTokenProvider.
     */
    public TalkComponentImpl(SerializationModule serializationModuleParam,
        CoreModule coreModuleParam, LineStatusModule lineStatusModuleParam,
        AccessTokenModule accessTokenModuleParam, AndroidModule androidModuleParam) {
      this.lineStatusModule = lineStatusModuleParam;
      this.coreModule = coreModuleParam;
      this.accessTokenModule = accessTokenModuleParam;
      this.androidModule = androidModuleParam;
      initialize(serializationModuleParam, coreModuleParam, lineStatusModuleParam, accessTokenModuleParam, androidModuleParam);
      initialize2(serializationModuleParam, coreModuleParam, lineStatusModuleParam, accessTokenModuleParam, androidModuleParam);
    }

    /**
     * Assigns providers in dependency order: each create receives fields assigned on earlier
     * lines. Moving a line above the assignment of a provider it takes would pass null into that
     * factory. For example, getApplicationContextProvider must be set before the audio manager,
     * broadcast receiver and Bluetooth providers that take it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SerializationModule serializationModuleParam,
        final CoreModule coreModuleParam, final LineStatusModule lineStatusModuleParam,
        final AccessTokenModule accessTokenModuleParam, final AndroidModule androidModuleParam) {
      this.provideGsonProvider = SerializationModule_ProvideGsonFactory.create(serializationModuleParam);
      this.getApplicationConfigurationProvider = CoreModule_GetApplicationConfigurationFactory.create(coreModuleParam);
      this.getRestServiceProvider = CoreModule_GetRestServiceProviderFactory.create(coreModuleParam);
      // The user agent interceptor, OkHttp and Retrofit providers go through DoubleCheck.provider,
      // unlike the CoreModule providers above them. OkHttp is built from the core rest service
      // provider plus the interceptor, and Retrofit from Gson, the application configuration and
      // OkHttp.
      this.provideUserAgentInterceptorProvider = DoubleCheck.provider(HttpModule_ProvideUserAgentInterceptorFactory.create());
      this.provideOkHttpProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpFactory.create(getRestServiceProvider, provideUserAgentInterceptorProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(HttpModule_ProvideRetrofitFactory.create(provideGsonProvider, getApplicationConfigurationProvider, provideOkHttpProvider));
      this.getApplicationContextProvider = CoreModule_GetApplicationContextFactory.create(coreModuleParam);
      this.provideAudioManagerProvider = AndroidModule_ProvideAudioManagerFactory.create(androidModuleParam, getApplicationContextProvider);
      // The broadcast receiver provider feeds both the device state change and the Bluetooth
      // shutdown event providers, while the headset and existing device providers take the context
      // directly.
      this.flowBroadcastReceiverProvider = FlowBroadcastReceiver_Factory.create(getApplicationContextProvider);
      this.deviceStateChangesEventProvider = DeviceStateChangesEventProvider_Factory.create(flowBroadcastReceiverProvider);
      this.bluetoothHeadsetProvider = BluetoothHeadsetProvider_Factory.create(getApplicationContextProvider);
      this.existingDeviceEventProvider = ExistingDeviceEventProvider_Factory.create(getApplicationContextProvider);
      this.bluetoothShutdownEventProvider = BluetoothShutdownEventProvider_Factory.create(flowBroadcastReceiverProvider);
      // CoroutineDispatchersImpl_Factory.create() is called again at each use instead of being
      // stored in a field, so every consumer here gets its own factory object.
      this.enableScoJobProvider = EnableScoJob_Factory.create(CoroutineDispatchersImpl_Factory.create(), provideAudioManagerProvider);
      this.provideBluetoothManagerProvider = AndroidModule_ProvideBluetoothManagerFactory.create(androidModuleParam, getApplicationContextProvider);
      // The Bluetooth device manager draws on all four event sources, the SCO job, the audio
      // manager, dispatchers, the Bluetooth manager and the context, so every one of those fields
      // must already be assigned.
      this.bluetoothDeviceManagerProvider = BluetoothDeviceManager_Factory.create(deviceStateChangesEventProvider, bluetoothHeadsetProvider, existingDeviceEventProvider, bluetoothShutdownEventProvider, enableScoJobProvider, provideAudioManagerProvider, CoroutineDispatchersImpl_Factory.create(), provideBluetoothManagerProvider, getApplicationContextProvider);
      this.callAudioManagerImplProvider = CallAudioManagerImpl_Factory.create(provideAudioManagerProvider, bluetoothDeviceManagerProvider, AudioDeviceComparator_Factory.create());
      // Consumers of the call audio manager read this wrapper, not callAudioManagerImplProvider;
      // both twilioCallFactoryProvider and the twilioCallFactory() method go through it.
      this.bindCallAudioManagerProvider = DoubleCheck.provider(callAudioManagerImplProvider);
      // Combines the core rest service provider, Retrofit and a logging network config. The line
      // status and access token service providers are both derived from it, so it must be set
      // before either.
      this.talkRestServiceProvider = TalkRestServiceProvider_Factory.create(getRestServiceProvider, provideRetrofitProvider, LoggingCustomNetworkConfig_Factory.create());
      this.provideLineStatusServiceProvider = LineStatusModule_ProvideLineStatusServiceFactory.create(lineStatusModuleParam, talkRestServiceProvider);
      this.lineStatusProvider = LineStatusProvider_Factory.create(provideLineStatusServiceProvider, LineStatusResponseMapper_Factory.create(), CoroutineDispatchersImpl_Factory.create());
      this.permissionHelperProvider = PermissionHelper_Factory.create(getApplicationContextProvider);
      this.provideAccessTokenServiceProvider = AccessTokenModule_ProvideAccessTokenServiceFactory.create(accessTokenModuleParam, talkRestServiceProvider);
      this.accessTokenProvider = AccessTokenProvider_Factory.create(provideAccessTokenServiceProvider, AccessTokenResponseMapper_Factory.create());
      this.connectOptionsFactoryProvider = ConnectOptionsFactory_Factory.create(BuildConfigDataProvider_Factory.create());
    }

    /**
     * Finishes the chain started in initialize. The audio focus path runs from the factory to the
     * manager, facade and listener, and then into the call creator, which in turn feeds
     * zendeskTalkProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SerializationModule serializationModuleParam,
        final CoreModule coreModuleParam, final LineStatusModule lineStatusModuleParam,
        final AccessTokenModule accessTokenModuleParam, final AndroidModule androidModuleParam) {
      this.twilioCallFactoryProvider = TwilioCallFactory_Factory.create(getApplicationContextProvider, bindCallAudioManagerProvider);
      // The audio focus manager factory gets an OreoChecker and an AudioFocusRequestFactory
      // alongside the audio manager; AndroidModule then turns that factory into the
      // AudioFocusManager.
      this.audioFocusManagerFactoryProvider = AudioFocusManagerFactory_Factory.create(OreoChecker_Factory.create(), provideAudioManagerProvider, AudioFocusRequestFactory_Factory.create());
      this.provideAudioFocusManagerProvider = AndroidModule_ProvideAudioFocusManagerFactory.create(androidModuleParam, audioFocusManagerFactoryProvider);
      this.audioFocusFacadeProvider = AudioFocusFacade_Factory.create(provideAudioManagerProvider, provideAudioFocusManagerProvider);
      this.talkCallListenerProvider = TalkCallListener_Factory.create(audioFocusFacadeProvider);
      // The call creator joins the access token provider, the connect options built from build
      // config data, the Twilio call factory, dispatchers and the call listener.
      this.callCreatorProvider = CallCreator_Factory.create(accessTokenProvider, connectOptionsFactoryProvider, twilioCallFactoryProvider, CoroutineDispatchersImpl_Factory.create(), talkCallListenerProvider);
      // zendeskTalkProvider is the ZendeskTalk source for both child components; the talk() method
      // below builds its ZendeskTalk separately through the accessor methods.
      this.zendeskTalkProvider = ZendeskTalk_Factory.create(lineStatusProvider, permissionHelperProvider, callCreatorProvider);
      // The telephony manager, build version, executor service and power manager providers are not
      // used inside this class; CallComponentImpl reads them for its GSM state and proximity
      // sensor providers.
      this.provideTelephonyManagerProvider = AndroidModule_ProvideTelephonyManagerFactory.create(androidModuleParam, getApplicationContextProvider);
      this.provideBuildVersionProvider = AndroidModule_ProvideBuildVersionProviderFactory.create(androidModuleParam);
      this.getExecutorServiceProvider = CoreModule_GetExecutorServiceFactory.create(coreModuleParam);
      this.providePowerManagerProvider = AndroidModule_ProvidePowerManagerFactory.create(androidModuleParam, getApplicationContextProvider);
      // Held on the parent, so the view model provider and the service injection of every
      // CallComponentImpl created from this component read this same provider object.
      this.activeCallCheckerProvider = DoubleCheck.provider(ActiveCallChecker_Factory.create());
    }

    @Override
    public CallComponent.Factory callComponentFactory() {
      // Returns a new factory on each call, all bound to this component.
      return new CallComponentFactory(talkComponentImpl);
    }

    @Override
    public TalkCallSetupComponent.Factory callSetupComponentFactory() {
      return new TalkCallSetupComponentFactory(talkComponentImpl);
    }

    /**
     * Built through the accessor methods, not zendeskTalkProvider. Each call constructs a new
     * ZendeskTalk along with new line status, permission and call creator objects down the chain;
     * only Retrofit and the call audio manager come from provider fields.
     */
    @Override
    public ZendeskTalk talk() {
      return new ZendeskTalk(lineStatusProvider(), permissionHelper(), callCreator());
    }

    public PermissionHelper permissionHelper() {
      // Takes the application context from the CoreModule on each call; TalkCallSetupComponentImpl
      // also uses this method to inject the setup activity.
      return new PermissionHelper(CoreModule_GetApplicationContextFactory.getApplicationContext(coreModule));
    }

    public CallCreator callCreator() {
      // Trace for one call: accessTokenProvider builds a TalkRestServiceProvider,
      // twilioCallFactory reads the call audio manager wrapper, and talkCallListener builds the
      // facade, which calls audioManager twice (once directly, once through
      // audioFocusManagerFactory).
      return new CallCreator(accessTokenProvider(), connectOptionsFactory(), twilioCallFactory(), new CoroutineDispatchersImpl(), talkCallListener());
    }

    public TalkCallListener talkCallListener() {
      return new TalkCallListener(audioFocusFacade());
    }

    public AudioFocusFacade audioFocusFacade() {
      return new AudioFocusFacade(audioManager(), audioFocusManager());
    }

    public AudioFocusManager audioFocusManager() {
      // AndroidModule picks the AudioFocusManager from a factory built anew on each call, so no
      // focus manager state carries over between calls of this method.
      return AndroidModule_ProvideAudioFocusManagerFactory.provideAudioFocusManager(androidModule, audioFocusManagerFactory());
    }

    public AudioFocusManagerFactory audioFocusManagerFactory() {
      return new AudioFocusManagerFactory(new OreoChecker(), audioManager(), new AudioFocusRequestFactory());
    }

    public ConnectOptionsFactory connectOptionsFactory() {
      return new ConnectOptionsFactory(new BuildConfigDataProvider());
    }

    public TwilioCallFactory twilioCallFactory() {
      // The cast is needed because the raw provider returns Object; the audio manager comes
      // through the wrapper, not from a new CallAudioManagerImpl.
      return new TwilioCallFactory(CoreModule_GetApplicationContextFactory.getApplicationContext(coreModule), (CallAudioManager) bindCallAudioManagerProvider.get());
    }

    public LineStatusProvider lineStatusProvider() {
      // The line status provider gets a new response mapper and dispatchers on each call, and its
      // REST service through lineStatusRestService.
      return new LineStatusProvider(lineStatusRestService(), new LineStatusResponseMapper(), new CoroutineDispatchersImpl());
    }

    public LineStatusRestService lineStatusRestService() {
      return LineStatusModule_ProvideLineStatusServiceFactory.provideLineStatusService(lineStatusModule, talkRestServiceProvider());
    }

    /**
     * Called by both lineStatusRestService and accessTokenRestService, so a single talk() call
     * builds two TalkRestServiceProvider objects that share the Retrofit from
     * provideRetrofitProvider.
     */
    public TalkRestServiceProvider talkRestServiceProvider() {
      return new TalkRestServiceProvider(CoreModule_GetRestServiceProviderFactory.getRestServiceProvider(coreModule), (Retrofit) provideRetrofitProvider.get(), new LoggingCustomNetworkConfig());
    }

    public AccessTokenProvider accessTokenProvider() {
      // Pairs the access token REST service with a new response mapper; the service comes from
      // AccessTokenModule applied to a fresh TalkRestServiceProvider.
      return new AccessTokenProvider(accessTokenRestService(), new AccessTokenResponseMapper());
    }

    public AccessTokenRestService accessTokenRestService() {
      return AccessTokenModule_ProvideAccessTokenServiceFactory.provideAccessTokenService(accessTokenModule, talkRestServiceProvider());
    }

    public AudioManager audioManager() {
      // Resolves the audio manager from the application context through AndroidModule on every
      // call, without caching.
      return AndroidModule_ProvideAudioManagerFactory.provideAudioManager(androidModule, CoreModule_GetApplicationContextFactory.getApplicationContext(coreModule));
    }
  }

  /**
   * Per-call child component. It reads the parent's package-private provider fields and module
   * fields directly, and adds providers for the proximity sensor, stopwatch, GSM state,
   * interactor, starter and view model.
   */
  public static final class CallComponentImpl implements CallComponent {
    private final TalkComponentImpl talkComponentImpl;

    private final CallComponentImpl callComponentImpl = this;

    Provider proximitySensorProvider;

    Provider callStopwatchProvider;

    Provider gsmStateProvider;

    Provider talkCallInteractorProvider;

    Provider talkCallStarterProvider;

    Provider talkCallViewModelProvider;

    /**
     * The parent must already have run both initialize methods, since initialize here reads
     * providers such as zendeskTalkProvider and providePowerManagerProvider from it.
     */
    public CallComponentImpl(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.proximitySensorProvider = ProximitySensor_Factory.create(talkComponentImpl.providePowerManagerProvider);
      this.callStopwatchProvider = CallStopwatch_Factory.create(CoroutineDispatchersImpl_Factory.create(), SystemTimeProvider_Factory.create());
      this.gsmStateProvider = GsmStateProvider_Factory.create(talkComponentImpl.provideTelephonyManagerProvider, CoroutineDispatchersImpl_Factory.create(), talkComponentImpl.getApplicationContextProvider, talkComponentImpl.provideBuildVersionProvider, talkComponentImpl.getExecutorServiceProvider);
      // The only provider in this child wrapped with DoubleCheck.provider. Both the service
      // injection and the view model provider read this same provider object, so the service and
      // the call screen draw their interactor from one source.
      this.talkCallInteractorProvider = DoubleCheck.provider(TalkCallInteractor_Factory.create(talkComponentImpl.zendeskTalkProvider, TalkCallStateProcessor_Factory.create(), TalkCallStateDistinctChecker_Factory.create(), callStopwatchProvider, gsmStateProvider, CoroutineDispatchersImpl_Factory.create()));
      this.talkCallStarterProvider = TalkCallStarter_Factory.create(talkComponentImpl.getApplicationContextProvider);
      this.talkCallViewModelProvider = TalkCallViewModel_Factory.create(talkCallInteractorProvider, talkCallStarterProvider, proximitySensorProvider, talkComponentImpl.activeCallCheckerProvider);
    }

    @Override
    public void inject(TalkCallService talkCallService) {
      injectTalkCallService(talkCallService);
    }

    @Override
    public void inject(TalkCallActivity talkCallActivity) {
      injectTalkCallActivity(talkCallActivity);
    }

    /**
     * The notification and pending intent factory are built anew on each injection, while the
     * interactor and active call checker come from provider fields; the casts are needed because
     * the providers are raw.
     */
    private TalkCallService injectTalkCallService(TalkCallService instance) {
      TalkCallService_MembersInjector.injectTalkCallNotification(instance, talkCallNotification());
      TalkCallService_MembersInjector.injectPendingIntentFactory(instance, pendingIntentFactory());
      TalkCallService_MembersInjector.injectTalkCallInteractor(instance, (TalkCallInteractor) talkCallInteractorProvider.get());
      TalkCallService_MembersInjector.injectActiveCallChecker(instance, (ActiveCallChecker) talkComponentImpl.activeCallCheckerProvider.get());
      return instance;
    }

    private TalkCallActivity injectTalkCallActivity(TalkCallActivity instance) {
      // The activity receives a factory over the view model provider and its own
      // StopwatchTimeFormatter, separate from the formatter that talkCallNotification creates.
      TalkCallActivity_MembersInjector.injectViewModelFactory(instance, talkCallViewModelFactory());
      TalkCallActivity_MembersInjector.injectTimeFormatter(instance, new StopwatchTimeFormatter());
      return instance;
    }

    public TalkCallNotification talkCallNotification() {
      // Built from the parent's CoreModule context with a new StopwatchTimeFormatter on each call.
      return new TalkCallNotification(CoreModule_GetApplicationContextFactory.getApplicationContext(talkComponentImpl.coreModule), new StopwatchTimeFormatter());
    }

    public TalkCallViewModelFactory talkCallViewModelFactory() {
      // Hands the provider itself to the factory; this method builds no view model.
      return new TalkCallViewModelFactory(talkCallViewModelProvider);
    }

    public PendingIntentFactory pendingIntentFactory() {
      // Combines the context with the build version provider that AndroidModule returns, read
      // directly from the parent's androidModule field.
      return new PendingIntentFactory(CoreModule_GetApplicationContextFactory.getApplicationContext(talkComponentImpl.coreModule), AndroidModule_ProvideBuildVersionProviderFactory.provideBuildVersionProvider(talkComponentImpl.androidModule));
    }
  }

  /**
   * Child component for the call-setup screens. Its single provider builds setup view models from
   * a new state processor factory and the parent's zendeskTalkProvider.
   */
  public static final class TalkCallSetupComponentImpl implements TalkCallSetupComponent {
    private final TalkComponentImpl talkComponentImpl;

    private final TalkCallSetupComponentImpl talkCallSetupComponentImpl = this;

    Provider talkCallSetupViewModelProvider;

    public TalkCallSetupComponentImpl(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
      // The parent must be fully constructed, because initialize reads its zendeskTalkProvider
      // field.
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.talkCallSetupViewModelProvider = TalkCallSetupViewModel_Factory.create(TalkCallSetupStateProcessor_Factory.create(), talkComponentImpl.zendeskTalkProvider);
    }

    @Override
    public void inject(TalkCallSetupBottomSheet talkCallSetupBottomSheet) {
      injectTalkCallSetupBottomSheet(talkCallSetupBottomSheet);
    }

    @Override
    public void inject(TalkCallSetupPermissionsFragment talkCallSetupPermissionsFragment) {
      injectTalkCallSetupPermissionsFragment(talkCallSetupPermissionsFragment);
    }

    @Override
    public void inject(TalkCallSetupServerErrorFragment talkCallSetupServerErrorFragment) {
      injectTalkCallSetupServerErrorFragment(talkCallSetupServerErrorFragment);
    }

    @Override
    public void inject(TalkCallSetupConsentFragment talkCallSetupConsentFragment) {
      injectTalkCallSetupConsentFragment(talkCallSetupConsentFragment);
    }

    @Override
    public void inject(TalkCallSetupAgentOfflineFragment talkCallSetupAgentOfflineFragment) {
      injectTalkCallSetupAgentOfflineFragment(talkCallSetupAgentOfflineFragment);
    }

    @Override
    public void inject(TalkCallSetupActivity talkCallSetupActivity) {
      injectTalkCallSetupActivity(talkCallSetupActivity);
    }

    /**
     * Each injection gets a new TalkCallSetupViewModelFactory, but every factory from this
     * component wraps the same talkCallSetupViewModelProvider; the four fragment injectors below
     * follow the same pattern.
     */
    private TalkCallSetupBottomSheet injectTalkCallSetupBottomSheet(TalkCallSetupBottomSheet instance) {
      TalkCallSetupBottomSheet_MembersInjector.injectViewModelFactory(instance, talkCallSetupViewModelFactory());
      return instance;
    }

    private TalkCallSetupPermissionsFragment injectTalkCallSetupPermissionsFragment(TalkCallSetupPermissionsFragment instance) {
      TalkCallSetupPermissionsFragment_MembersInjector.injectViewModelFactory(instance, talkCallSetupViewModelFactory());
      return instance;
    }

    private TalkCallSetupServerErrorFragment injectTalkCallSetupServerErrorFragment(TalkCallSetupServerErrorFragment instance) {
      TalkCallSetupServerErrorFragment_MembersInjector.injectViewModelFactory(instance, talkCallSetupViewModelFactory());
      return instance;
    }

    private TalkCallSetupConsentFragment injectTalkCallSetupConsentFragment(TalkCallSetupConsentFragment instance) {
      TalkCallSetupConsentFragment_MembersInjector.injectViewModelFactory(instance, talkCallSetupViewModelFactory());
      return instance;
    }

    private TalkCallSetupAgentOfflineFragment injectTalkCallSetupAgentOfflineFragment(TalkCallSetupAgentOfflineFragment instance) {
      TalkCallSetupAgentOfflineFragment_MembersInjector.injectViewModelFactory(instance, talkCallSetupViewModelFactory());
      return instance;
    }

    private TalkCallSetupActivity injectTalkCallSetupActivity(TalkCallSetupActivity instance) {
      // The setup activity is the only target here that also needs a PermissionHelper, which the
      // parent builds anew from the application context on each injection.
      TalkCallSetupActivity_MembersInjector.injectViewModelFactory(instance, talkCallSetupViewModelFactory());
      TalkCallSetupActivity_MembersInjector.injectPermissionHelper(instance, talkComponentImpl.permissionHelper());
      return instance;
    }

    public TalkCallSetupViewModelFactory talkCallSetupViewModelFactory() {
      // Wraps the provider, not a built view model, so this method builds none of the setup view
      // model graph itself.
      return new TalkCallSetupViewModelFactory(talkCallSetupViewModelProvider);
    }
  }
}
