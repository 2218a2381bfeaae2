package annotations

/** Marks a public event property whose value the SDK may override before delivery. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class OverrideMarker
