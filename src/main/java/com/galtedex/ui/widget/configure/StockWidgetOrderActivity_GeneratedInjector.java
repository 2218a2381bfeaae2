/*
 * Declares the one injection method that Hilt_StockWidgetOrderActivity.inject calls on the
 * activity component.
 */
package com.galtedex.ui.widget.configure;

public interface StockWidgetOrderActivity_GeneratedInjector {
  void injectStockWidgetOrderActivity(StockWidgetOrderActivity stockWidgetOrderActivity);
}
