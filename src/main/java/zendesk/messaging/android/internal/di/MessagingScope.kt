package zendesk.messaging.android.internal.di

/** One instance per messaging session. */
@Retention(AnnotationRetention.BINARY)
annotation class MessagingScope
