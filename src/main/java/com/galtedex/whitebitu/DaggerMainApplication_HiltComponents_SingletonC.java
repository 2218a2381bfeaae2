/*
 * Builder needs an ApplicationContextModule and yields a SingletonC. From SingletonC, Hilt's
 * managers get builders for the retained and service components, and the retained component gives
 * builders for activity components, so each level is built by the one above. Only the service
 * branch does any work: ServiceC's injectStockWidgetService fills the service from
 * SingletonC.widgetRepository(). Every other builder checks its required argument and then drops
 * it, as nothing below uses it.
 */
package com.galtedex.whitebitu;

import android.app.Activity;
import android.app.Service;
import com.galtedex.ui.widget.StockWidgetService;
import com.galtedex.ui.widget.StockWidgetService_GeneratedInjector;
import com.galtedex.ui.widget.StockWidgetService_MembersInjector;
import com.galtedex.ui.widget.interactors.GetSavedWidgetMarketsUseCase_Factory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import identity.IdentityRepository;
import java.util.Collections;
import repository.WidgetRepository;

/**
 * The Hilt component tree of the app (singleton, activity-retained, activity, service), in the shape
 * that Hilt's annotation processor writes for it. MainApplication and MainActivity have no injected
 * members and no @HiltViewModel exists; the one injected class is the older list widget's
 * StockWidgetService, whose use case reads the widget store over the app's identity database.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Never instantiated; only builder() and the nested classes are used.
   */
  private DaggerMainApplication_HiltComponents_SingletonC() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each builder() call gives a new builder, and each build() gives a new SingletonC over the same
   * module.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {}

    /**
     * A null module fails here with NullPointerException, not later in build.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonC build() {
      // Throws IllegalStateException when applicationContextModule(...) was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonC(applicationContextModule);
    }
  }

  /** The application's component. */
  public static final class SingletonC
      implements GeneratedComponent,
          MainApplication_GeneratedInjector,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
          ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    /**
     * The only source of the application context, read by widgetRepository.
     */
    final ApplicationContextModule applicationContextModule;

    SingletonC(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
    }

    @Override
    public void injectMainApplication(MainApplication mainApplication) {}

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // This builder gets no reference to the singleton component, as nothing in the activity
      // branch uses a singleton binding.
      return new ActivityRetainedCBuilder();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Unlike the activity branch, the service builder carries this component, which ServiceC
      // needs for widgetRepository.
      return new ServiceCBuilder(this);
    }

    /**
     * Unscoped: each call builds a new WidgetRepository over
     * IdentityRepository.Companion.getInstance for the application context.
     */
    WidgetRepository widgetRepository() {
      return new WidgetRepository(IdentityRepository.Companion.getInstance(
          ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
    }
  }

  static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonC singletonC;

    /**
     * Kept only for the check in build; ServiceC never receives it.
     */
    private Service service;

    ServiceCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // A new ServiceC for each build, all sharing the one SingletonC.
      return new ServiceC(singletonC);
    }
  }

  /** Built for each @AndroidEntryPoint service as it is created. */
  static final class ServiceC
      implements GeneratedComponent, ServiceComponent, StockWidgetService_GeneratedInjector {
    private final SingletonC singletonC;

    ServiceC(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public void injectStockWidgetService(StockWidgetService stockWidgetService) {
      // Each injection builds a fresh use case over a fresh repository, and the members injector
      // sets it on the service, so two services never share one.
      StockWidgetService_MembersInjector.injectGetSavedWidgetMarketsUseCase(stockWidgetService,
          GetSavedWidgetMarketsUseCase_Factory.newInstance(singletonC.widgetRepository()));
    }
  }

  static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Kept only for the check in build; ActivityRetainedC does not receive it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedC();
    }
  }

  /** Lives as long as the activity across configuration changes (held by a ViewModel). */
  static final class ActivityRetainedC
      implements GeneratedComponent,
          ActivityRetainedComponent,
          ActivityComponentManager.ActivityComponentBuilderEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Made together with the component, so one retained component always returns the same
     * lifecycle object.
     */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }
  }

  static final class ActivityCBuilder implements ActivityComponentBuilder {
    private Activity activity;

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // The activity is checked and then dropped; ActivityC takes nothing.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityC();
    }
  }

  static final class ActivityC
      implements GeneratedComponent,
          ActivityComponent,
          MainActivity_GeneratedInjector,
          DefaultViewModelFactories.ActivityEntryPoint {
    @Override
    public void injectMainActivity(MainActivity mainActivity) {}

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // No @HiltViewModel in the app: the key set is empty, so every ViewModel comes from the
      // activity's own factory and the ViewModel component is never built.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          Collections.emptyMap(), new ViewModelCBuilder());
    }
  }

  /**
   * Both setters ignore their argument, and build gives a component with no bindings.
   */
  static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    @Override
    public ViewModelCBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelC();
    }
  }

  static final class ViewModelC implements GeneratedComponent, ViewModelComponent {}
}
