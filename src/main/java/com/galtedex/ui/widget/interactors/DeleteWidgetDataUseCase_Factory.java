/*
 * Dagger Factory that builds DeleteWidgetDataUseCase from a WidgetRepository. The constructor only
 * stores the provider. Each get call asks it for a repository and returns a new use case.
 * newInstance lets a caller pass the repository directly, and create just wraps a provider.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class DeleteWidgetDataUseCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public DeleteWidgetDataUseCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteWidgetDataUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeleteWidgetDataUseCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new DeleteWidgetDataUseCase_Factory(repositoryProvider);
  }

  public static DeleteWidgetDataUseCase newInstance(WidgetRepository repository) {
    return new DeleteWidgetDataUseCase(repository);
  }
}
