/*
 * Dagger Factory producing GetSavedWidgetMarketsUseCase. The stored WidgetRepository provider is
 * asked on every get call, and each call returns a new use case built by newInstance. create wraps
 * a provider without fetching anything, so the repository is first requested on the first get.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class GetSavedWidgetMarketsUseCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public GetSavedWidgetMarketsUseCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSavedWidgetMarketsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetSavedWidgetMarketsUseCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new GetSavedWidgetMarketsUseCase_Factory(repositoryProvider);
  }

  public static GetSavedWidgetMarketsUseCase newInstance(WidgetRepository repository) {
    return new GetSavedWidgetMarketsUseCase(repository);
  }
}
