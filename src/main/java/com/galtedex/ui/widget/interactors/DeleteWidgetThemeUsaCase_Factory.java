/*
 * Dagger Factory for DeleteWidgetThemeUsaCase. Each get call reads a WidgetRepository from the
 * stored provider and constructs a new use case around it. newInstance takes the repository
 * directly, and create is the static way to wrap a provider.
 */
package com.galtedex.ui.widget.interactors;

import javax.inject.Provider;

import repository.WidgetRepository;

import dagger.internal.Factory;

public final class DeleteWidgetThemeUsaCase_Factory implements Factory {
  private final Provider<WidgetRepository> repositoryProvider;

  public DeleteWidgetThemeUsaCase_Factory(Provider<WidgetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteWidgetThemeUsaCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeleteWidgetThemeUsaCase_Factory create(
      Provider<WidgetRepository> repositoryProvider) {
    return new DeleteWidgetThemeUsaCase_Factory(repositoryProvider);
  }

  public static DeleteWidgetThemeUsaCase newInstance(WidgetRepository repository) {
    return new DeleteWidgetThemeUsaCase(repository);
  }
}
