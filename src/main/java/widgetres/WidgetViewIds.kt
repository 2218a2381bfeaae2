/*
 * Gathers the widget layout's view ids from the widget module's R class, so callers refer to them
 * through one object.
 */
package widgetres

import widget.R

/** View ids of the older RemoteViews widget's layout (layout/widget_markets). */
object WidgetViewIds {
    val loadingText = R.id.widget_loading_text
    val widgetList = R.id.widget_list
    val updateTimeText = R.id.widget_update_time
    val updateButton = R.id.widget_update_button
}
