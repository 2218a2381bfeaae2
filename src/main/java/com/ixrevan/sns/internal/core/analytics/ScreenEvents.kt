/*
 * Turns a screen's showing into an analytics event. The factory's Builder makes a ScreenEvent,
 * toJson puts the screen's value and type into a map, and Json.toEvent wraps that map as an event
 * that AnalyticsSender passes to the sink.
 */
package com.ixrevan.sns.internal.core.analytics

/** The SDK's analytics tracker. */
fun getInstance(): Analytics.Tracker = Analytics.tracker()

/** A screen's showing, as the analytics send it. */
class ScreenEvent(val screen: Screen, val screenType: String) {
    fun toJson(): Json = Json(mapOf("screen" to screen.value, "screenType" to screenType))

    class Json(val values: Map<String, Any?>) {
        // Every screen event has the UserInterface action and the name "shown"; only the map tells
        // screens apart.
        fun toEvent(): AnalyticsEvent = AnalyticsEvent(PrimaryAction.UserInterface, "shown", values)
    }
}

/** Builds screen events. */
object ScreenEventFactory {
    class Builder(private val screen: Screen, private val screenType: String) {
        fun build() = ScreenEvent(screen, screenType)
    }

    @Suppress("UNUSED_PARAMETER")
    fun create(analytics: Analytics.Tracker, screen: Screen, screenType: String) = Builder(screen, screenType)
}

/** Hands built events to the analytics sink. */
object AnalyticsSender {
    fun send(event: AnalyticsEvent) = Analytics.sink.send(event)
}
