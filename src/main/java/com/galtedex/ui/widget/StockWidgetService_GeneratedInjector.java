/*
 * ServiceC implements this call: it builds a GetSavedWidgetMarketsUseCase over a new
 * WidgetRepository and sets it on the given service.
 */
package com.galtedex.ui.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The entry point that Hilt writes for {@link StockWidgetService}: the service component injects
 * the service's members through it.
 */
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface StockWidgetService_GeneratedInjector {
  void injectStockWidgetService(StockWidgetService stockWidgetService);
}
