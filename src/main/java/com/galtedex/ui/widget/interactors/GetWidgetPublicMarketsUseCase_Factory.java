/*
 * Dagger Factory for GetWidgetPublicMarketsUseCase. get pulls a WidgetRepository from the stored
 * provider on each call and passes it to newInstance, which constructs a new use case. create only
 * wraps the provider, so no repository is obtained until get runs.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class GetWidgetPublicMarketsUseCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public GetWidgetPublicMarketsUseCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetWidgetPublicMarketsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetWidgetPublicMarketsUseCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new GetWidgetPublicMarketsUseCase_Factory(repositoryProvider);
  }

  public static GetWidgetPublicMarketsUseCase newInstance(WidgetRepository repository) {
    return new GetWidgetPublicMarketsUseCase(repository);
  }
}
