/*
 * Wires the call screen by hand through the generated factories, with each argument given as a
 * provider lambda. Data flows from the Talk instance and the system services into the GSM state
 * provider, then into the interactor and on to the view model. The view model's factory and the
 * time formatter are then set on the activity by inject. The GSM executor is a companion value, so
 * every component shares it.
 */
package zendesk.talk.android.internal.call

import android.content.Context
import android.os.PowerManager
import android.telephony.TelephonyManager
import java.util.concurrent.Executors
import zendesk.talk.android.Talk
import zendesk.talk.android.internal.CoroutineDispatchersImpl
import zendesk.talk.android.internal.SystemTimeProvider
import zendesk.talk.android.internal.call.gsm.GsmStateProvider_Factory
import zendesk.talk.android.internal.call.interactor.TalkCallInteractor_Factory
import zendesk.talk.android.internal.utils.BuildVersionProviderImpl

/**
 * Builds the call screen's parts through the generated factories: each screen gets
 * a new view model, with a new interactor, stopwatch and state processor.
 */
internal class CallComponent(talk: Talk, context: Context) {
    private val dispatchers = CoroutineDispatchersImpl()
    /**
     * The telephony service, context and build-version checker are read only when the factory asks
     * for them.
     */
    private val gsmStateProvider = GsmStateProvider_Factory.create(
        { context.getSystemService(TelephonyManager::class.java) },
        { dispatchers },
        { context },
        { BuildVersionProviderImpl() },
        { gsmExecutor },
    )
    /**
     * gsmStateProvider is passed in as a factory itself, not wrapped in a lambda.
     */
    private val interactor = TalkCallInteractor_Factory.create(
        { talk },
        { TalkCallStateProcessor_Factory.create().get() },
        { TalkCallStateDistinctChecker_Factory.create().get() },
        { CallStopwatch_Factory.create({ dispatchers }, { SystemTimeProvider() }).get() },
        gsmStateProvider,
        { dispatchers },
    )
    private val viewModel = TalkCallViewModel_Factory.create(
        { interactor.get() },
        TalkCallStarter_Factory.create { context },
        ProximitySensor_Factory.create { context.getSystemService(PowerManager::class.java) },
        ActiveCallChecker_Factory.create(),
    )
    private val injector = TalkCallActivity_MembersInjector.create(
        TalkCallViewModelFactory_Factory.create(viewModel),
        StopwatchTimeFormatter_Factory.create(),
    )

    /**
     * Must run before the activity reads viewModelFactory or timeFormatter, which are lateinit.
     * TalkCallActivity calls it first in onCreate.
     */
    fun inject(activity: TalkCallActivity) = injector.injectMembers(activity)

    private companion object {
        /** Phone-state callbacks arrive here; they are only handed on. */
        val gsmExecutor = Executors.newSingleThreadExecutor()
    }
}
