/*
 * Exposes the widget module's update-time label resource id under a single name.
 */
package widgetres

import widget.R

/** String resources of the older RemoteViews widget. */
object WidgetStrings {
    val updatedAt = R.string.widget_updated_at_label
}
