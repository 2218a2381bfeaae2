/*
 * Builds WidgetViewModel instances for Dagger from four providers: an Android Context, and use
 * cases that fetch public markets, save the selected markets and save the widget theme. The
 * constructor and create only store the providers. Each get call pulls one value from every
 * provider and passes them to newInstance, which calls the WidgetViewModel constructor with the
 * same four arguments in the same order.
 */
package com.galtedex.ui.widget.ui.viewModel;

import android.content.Context;

import com.galtedex.ui.widget.interactors.GetWidgetPublicMarketsUseCase;
import com.galtedex.ui.widget.interactors.SaveSelectedWidgetMarketsUseCase;
import com.galtedex.ui.widget.interactors.SaveWidgetThemeUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WidgetViewModel_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<GetWidgetPublicMarketsUseCase> getWidgetPublicMarketsUseCaseProvider;

  private final Provider<SaveSelectedWidgetMarketsUseCase> saveSelectedWidgetMarketsUseCaseProvider;

  private final Provider<SaveWidgetThemeUseCase> saveWidgetThemeUseCaseProvider;

  public WidgetViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetWidgetPublicMarketsUseCase> getWidgetPublicMarketsUseCaseProvider,
      Provider<SaveSelectedWidgetMarketsUseCase> saveSelectedWidgetMarketsUseCaseProvider,
      Provider<SaveWidgetThemeUseCase> saveWidgetThemeUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.getWidgetPublicMarketsUseCaseProvider = getWidgetPublicMarketsUseCaseProvider;
    this.saveSelectedWidgetMarketsUseCaseProvider = saveSelectedWidgetMarketsUseCaseProvider;
    this.saveWidgetThemeUseCaseProvider = saveWidgetThemeUseCaseProvider;
  }

  @Override
  public WidgetViewModel get() {
    // All four providers are read again on every call, so each new ViewModel receives whatever
    // each provider returns at that moment: a shared or a fresh object, according to that
    // provider's own binding.
    return newInstance(contextProvider.get(), getWidgetPublicMarketsUseCaseProvider.get(), saveSelectedWidgetMarketsUseCaseProvider.get(), saveWidgetThemeUseCaseProvider.get());
  }

  public static WidgetViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetWidgetPublicMarketsUseCase> getWidgetPublicMarketsUseCaseProvider,
      Provider<SaveSelectedWidgetMarketsUseCase> saveSelectedWidgetMarketsUseCaseProvider,
      Provider<SaveWidgetThemeUseCase> saveWidgetThemeUseCaseProvider) {
    return new WidgetViewModel_Factory(contextProvider, getWidgetPublicMarketsUseCaseProvider, saveSelectedWidgetMarketsUseCaseProvider, saveWidgetThemeUseCaseProvider);
  }

  public static WidgetViewModel newInstance(Context context,
      GetWidgetPublicMarketsUseCase getWidgetPublicMarketsUseCase,
      SaveSelectedWidgetMarketsUseCase saveSelectedWidgetMarketsUseCase,
      SaveWidgetThemeUseCase saveWidgetThemeUseCase) {
    // The argument order must match WidgetViewModel's constructor. If that constructor gains or
    // loses a parameter, the fields, the constructor here, create, get and this call all have to
    // change together.
    return new WidgetViewModel(context, getWidgetPublicMarketsUseCase, saveSelectedWidgetMarketsUseCase, saveWidgetThemeUseCase);
  }
}
