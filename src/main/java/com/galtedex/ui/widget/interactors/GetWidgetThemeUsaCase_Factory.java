/*
 * Dagger Factory for GetWidgetThemeUsaCase. Every get call fetches a WidgetRepository from the
 * stored provider and wraps it in a new use case through newInstance. create returns a factory
 * around the given provider without reading from it.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class GetWidgetThemeUsaCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public GetWidgetThemeUsaCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetWidgetThemeUsaCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetWidgetThemeUsaCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new GetWidgetThemeUsaCase_Factory(repositoryProvider);
  }

  public static GetWidgetThemeUsaCase newInstance(WidgetRepository repository) {
    return new GetWidgetThemeUsaCase(repository);
  }
}
