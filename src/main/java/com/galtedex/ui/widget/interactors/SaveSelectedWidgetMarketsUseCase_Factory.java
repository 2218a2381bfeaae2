/*
 * Dagger Factory for SaveSelectedWidgetMarketsUseCase. The WidgetRepository provider given to the
 * constructor or to create is read on each get call, and newInstance builds a new use case from
 * that repository. Callers that already hold a repository can call newInstance directly.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class SaveSelectedWidgetMarketsUseCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public SaveSelectedWidgetMarketsUseCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveSelectedWidgetMarketsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveSelectedWidgetMarketsUseCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new SaveSelectedWidgetMarketsUseCase_Factory(repositoryProvider);
  }

  public static SaveSelectedWidgetMarketsUseCase newInstance(WidgetRepository repository) {
    return new SaveSelectedWidgetMarketsUseCase(repository);
  }
}
