/*
 * Fills the getSavedWidgetMarketsUseCase field of an already constructed StockWidgetService from a
 * stored Provider, under Dagger's MembersInjector contract. Each injectMembers call asks the
 * provider again, so whether instances are shared depends on how that provider is bound.
 */
package com.galtedex.ui.widget;

import com.galtedex.ui.widget.interactors.GetSavedWidgetMarketsUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StockWidgetService_MembersInjector implements MembersInjector {
  private final Provider<GetSavedWidgetMarketsUseCase> getSavedWidgetMarketsUseCaseProvider;

  public StockWidgetService_MembersInjector(
      Provider<GetSavedWidgetMarketsUseCase> getSavedWidgetMarketsUseCaseProvider) {
    this.getSavedWidgetMarketsUseCaseProvider = getSavedWidgetMarketsUseCaseProvider;
  }

  public static MembersInjector create(
      Provider<GetSavedWidgetMarketsUseCase> getSavedWidgetMarketsUseCaseProvider) {
    return new StockWidgetService_MembersInjector(getSavedWidgetMarketsUseCaseProvider);
  }

  public void injectMembers(Object instance) {
    // Casts and hands off to the typed overload, so any object that is not a StockWidgetService
    // throws ClassCastException.
    injectMembers((StockWidgetService) instance);
  }

  public void injectMembers(StockWidgetService instance) {
    injectGetSavedWidgetMarketsUseCase(instance, getSavedWidgetMarketsUseCaseProvider.get());
  }

  public static void injectGetSavedWidgetMarketsUseCase(StockWidgetService instance,
      GetSavedWidgetMarketsUseCase getSavedWidgetMarketsUseCase) {
    // The field is assigned directly, so in StockWidgetService it cannot be private.
    instance.getSavedWidgetMarketsUseCase = getSavedWidgetMarketsUseCase;
  }
}
