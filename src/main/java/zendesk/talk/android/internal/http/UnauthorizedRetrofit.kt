/*
 * Dagger qualifier that tells apart the Retrofit built in HttpModule.
 */
package zendesk.talk.android.internal.http

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class UnauthorizedRetrofit
