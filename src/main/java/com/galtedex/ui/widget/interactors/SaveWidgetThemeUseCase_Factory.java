/*
 * Dagger Factory for SaveWidgetThemeUseCase. get asks the stored provider for a WidgetRepository
 * each time and returns a new use case built from it by newInstance. create simply wraps a
 * provider, so nothing is fetched before the first get.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class SaveWidgetThemeUseCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public SaveWidgetThemeUseCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveWidgetThemeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveWidgetThemeUseCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new SaveWidgetThemeUseCase_Factory(repositoryProvider);
  }

  public static SaveWidgetThemeUseCase newInstance(WidgetRepository repository) {
    return new SaveWidgetThemeUseCase(repository);
  }
}
