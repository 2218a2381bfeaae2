package zendesk.guidekit.android.internal.di

/** One instance per guide kit. */
@Retention(AnnotationRetention.BINARY)
annotation class GuideKitScope
