/*
 * Implements the spec's chat and call methods on top of the Zendesk messaging and Talk SDKs,
 * settling each returned Promise from SDK callbacks or caught exceptions. Chat methods other than
 * reset, dismiss and auth setup depend on chatInitialized, which becomes true only when the
 * success callback of Zendesk.initialize runs. Showing chat registers application-wide lifecycle
 * callbacks that track messaging activities in chatActivities. When one is destroyed without being
 * in chatClosingActivities, they raise chatRelaunched and chatClearedBySystem, which a later
 * launcher relaunch reads to reopen the conversation. chatReset tears this state down, and
 * chatClearStorage also deletes files named with the storage prefix.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate
import app.ui.PackageFactory
import com.facebook.react.bridge.UiThreadUtil
import com.jalderix.nitro.core.Promise
import com.galtedex.whitebitu.SupportAuthHandlerTaskService
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import zendesk.android.Zendesk
import zendesk.android.ZendeskUser
import zendesk.android.messaging.MessagingScreen
import zendesk.android.messaging.model.UserColors
import zendesk.core.AnonymousIdentity
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.talk.android.Talk

@Keep
class HybridSupportModule : HybridSupportModuleSpec() {
  companion object {
    /**
     * chatClearStorage deletes cache entries and shared-preference files whose names start with
     * this prefix.
     */
    private const val SUPPORT_CHAT_STORAGE_PREFIX = "zendesk."

    /**
     * Assigned on every construction, so it points at the most recently created module without
     * keeping it alive; volatile so other threads see the latest assignment.
     */
    @JvmField
    @Volatile
    var instanceRef: WeakReference<HybridSupportModule>? = null
  }

  /**
   * Added to the Zendesk instance only after initialization succeeds, and removed in chatReset
   * only while chatInitialized is still true.
   */
  private val chatEventListener = ChatEventListener(this)
  /**
   * Copy-on-write, so lifecycle callbacks can add or remove entries while other code iterates the
   * list, and each iteration works on a stable snapshot.
   */
  val chatActivities = CopyOnWriteArrayList<WeakReference<Activity>>()

  /**
   * When null, chatRestore and relaunch restore open the default messaging screen instead of a
   * specific conversation.
   */
  @Volatile
  internal var chatConversationId: String? = null

  /**
   * Overwritten on every chatInitialize call, even when initialization already happened;
   * supportChatNightMode accepts only "light" or "dark".
   */
  private var chatThemeType: String? = null
  private var chatInitialized = false
  private var chatLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
  private var talk: Talk? = null

  init {
    instanceRef = WeakReference(this)
  }

  /**
   * A repeat call after success resolves at once without building a new factory, so new colors or
   * a new channel key take effect only after chatReset. Synchronous exceptions reject here, and
   * asynchronous failures reject through rejectChatInitialize.
   */
  override fun chatInitialize(config: SupportChatConfig): Promise<Unit> {
    chatThemeType = config.themeType
    if (chatInitialized) {
      return Promise.resolved(Unit)
    }

    val factory = supportChatMessagingFactory(config)
    val promise = Promise<Unit>()
    try {
      Zendesk.initialize(
        PackageFactory.reactContext!!,
        config.channelKey,
        { completeChatInitialize(promise, it) },
        { rejectChatInitialize(promise, it) },
        factory
      )
    } catch (error: Throwable) {
      promise.reject(error)
    }
    return promise
  }

  /**
   * True if at least one tracked activity is still reachable and is neither finishing nor
   * destroyed.
   */
  override fun chatIsPresented(): Boolean = chatActivities.any { activity ->
    val current = activity.get()
    current != null && !current.isFinishing && !current.isDestroyed
  }

  override fun chatLogIn(token: String): Promise<Unit> {
    val promise = Promise<Unit>()
    if (!chatInitialized) {
      promise.reject(IllegalStateException("Zendesk instance not initialized"))
      return promise
    }

    Zendesk.instance.loginUser(token,
      { user -> onChatLoggedIn(promise, user) },
      { error -> promise.reject(error) }
    )
    return promise
  }

  /**
   * Only the Second variant carries a callback; null or any other variant passes null as the
   * delegate.
   */
  override fun chatSetAuthHandler(handler: Variant_NullType_______Promise_Promise_String__?) {
    val callback = (handler as? Variant_NullType_______Promise_Promise_String__.Second)?.value
    Zendesk.setAuthenticationDelegate(
      callback?.let { getToken ->
        { _: Throwable, updateToken: (String) -> Unit -> onChatAuthHandlerSet(getToken, updateToken) }
      }
    )
  }

  override fun chatDismiss(): Promise<Unit> {
    val promise = Promise<Unit>()
    // Activities must be finished on the main thread, so the promise resolves there only after
    // each tracked activity has been asked to finish.
    UiThreadUtil.runOnUiThread {
      finishChatDismiss(promise)
    }
    return promise
  }

  override fun chatLogOut(): Promise<Unit> {
    val promise = Promise<Unit>()
    if (!chatInitialized) {
      promise.reject(IllegalStateException("Zendesk instance not initialized"))
      return promise
    }

    // A failure caused by having no logged-in user is turned into success by
    // handleChatLogOutError.
    Zendesk.instance.logoutUser(
      { resolveChatLogOut(promise, it) },
      { handleChatLogOutError(promise, it) }
    )
    return promise
  }

  override fun chatOpen(): Promise<Unit> = chatOpenScreen(screen = null)

  override fun chatRestore(): Promise<Unit> = chatOpenScreen(chatConversationScreen())

  /**
   * The listener is removed only if it was added, but invalidate and the state clearing run
   * whether or not chat was initialized.
   */
  override fun chatReset() {
    supportChatUnregisterLifecycleCallbacks()
    if (chatInitialized) {
      Zendesk.instance.removeEventListener(chatEventListener)
    }
    Zendesk.invalidate()
    chatInitialized = false
    chatConversationId = null
    chatClosingActivities.clear()
    chatClearedBySystem = false
    chatRelaunched = false
    // Callbacks were unregistered first, so these finishes cannot mark the chat as cleared by the
    // system.
    supportChatFinishActivities()
  }

  override fun chatClearStorage() {
    // Resetting first invalidates the SDK before its files are deleted.
    chatReset()
    val context = PackageFactory.reactContext!!.applicationContext
    context.cacheDir.supportChatDeleteMatching(::supportChatIsStorageEntry, File::deleteRecursively)

    // Preferences are XML files under shared_prefs and are removed by name without extension, e.g.
    // zendesk.abc.xml is deleted as zendesk.abc.
    context.applicationInfo.dataDir
      .let { File(it, "shared_prefs") }
      .supportChatDeleteMatching(::supportChatIsStorageEntry) { prefs ->
        context.deleteSharedPreferences(prefs.nameWithoutExtension)
      }
  }

  /**
   * If anything throws before assignment, the promise rejects and talk keeps its previous value.
   */
  override fun callInitialize(config: SupportCallConfig): Promise<Unit> {
    val promise = Promise<Unit>()
    try {
      zendesk.core.Zendesk.INSTANCE.apply {
        init(
          PackageFactory.reactContext!!.applicationContext,
          config.zendeskUrl,
          config.appId,
          config.clientId
        )
        setIdentity(AnonymousIdentity())
      }

      talk = Talk.create(zendesk.core.Zendesk.INSTANCE)
      promise.resolve(Unit)
    } catch (error: Throwable) {
      promise.reject(error)
    }
    return promise
  }

  override fun callStart(digitalLine: String): Promise<Unit> {
    val promise = Promise<Unit>()
    val currentActivity = PackageFactory.reactContext?.currentActivity
    val activeTalk = talk

    // The activity check runs first, so a missing activity is reported even when Talk is also
    // missing.
    when {
      currentActivity == null -> promise.reject(IllegalStateException("No Activity available"))
      activeTalk == null -> promise.reject(IllegalStateException("Talk not initialized"))
      else -> try {
        // Resolves once the setup flow is launched, not when a call connects.
        activeTalk.startCallSetupFlow(currentActivity, digitalLine, null)
        promise.resolve(Unit)
      } catch (error: Throwable) {
        promise.reject(error)
      }
    }
    return promise
  }

  /**
   * Only an ACTION_MAIN intent with no extras counts as a relaunch. Any other intent clears
   * chatClearedBySystem, so a later check cannot reopen chat from stale state.
   */
  fun chatRestoreAfterLauncherRelaunch(intent: Intent) {
    chatRelaunched = intent.action == Intent.ACTION_MAIN && intent.extras == null
    if (!chatRelaunched) {
      chatClearedBySystem = false
    }
    chatRestoreIfRelaunched()
  }

  /**
   * Set together with chatRelaunched when a messaging activity is destroyed without this module
   * finishing it.
   */
  @Volatile
  var chatClearedBySystem = false

  @Volatile
  var chatRelaunched = false

  /**
   * Both flags are cleared before the initialization check, so one relaunch triggers at most one
   * restore attempt.
   */
  fun chatRestoreIfRelaunched() {
    if (!chatRelaunched || !chatClearedBySystem) return

    chatRelaunched = false
    chatClearedBySystem = false
    if (!chatInitialized) return

    // There is no promise to report to, so any failure to reopen is ignored.
    try {
      chatShow(
        chatConversationScreen(),
        Intent.FLAG_ACTIVITY_NEW_TASK or
          Intent.FLAG_ACTIVITY_NO_ANIMATION
      )
    } catch (_: Throwable) {
    }
  }

  /**
   * Arguments are positional, so reordering them changes which color the SDK applies to which
   * element.
   */
  private val supportChatUserColors: SupportChatColors.() -> UserColors = {
    UserColors(
      onMessage.toInt(),
      message.toInt(),
      action.toInt(),
      onAction.toInt(),
      primary.toInt(),
      onPrimary.toInt(),
      onBusinessMessage.toInt(),
      businessMessage.toInt(),
      background.toInt(),
      onBackground.toInt(),
      onSecondaryAction.toInt(),
      error.toInt(),
      onError.toInt(),
      notify.toInt(),
      onNotify.toInt()
    )
  }

  private fun chatConversationScreen(): MessagingScreen? = chatConversationId?.let {
    MessagingScreen.Conversation(it, MessagingScreen.ExitAction.Close)
  }

  private fun supportChatIsStorageEntry(entry: File): Boolean =
    entry.name.startsWith(SUPPORT_CHAT_STORAGE_PREFIX)

  /**
   * listFiles returns null for a missing or unreadable directory, and then nothing is deleted.
   */
  private fun File.supportChatDeleteMatching(
    matching: (File) -> Boolean,
    deleteEntry: (File) -> Unit,
  ) {
    listFiles()?.filter(matching)?.forEach(deleteEntry)
  }

  /**
   * Shared by chatOpen and chatRestore. An uninitialized SDK rejects before any activity is
   * started.
   */
  private fun chatOpenScreen(screen: MessagingScreen?): Promise<Unit> {
    val promise = Promise<Unit>()
    if (!chatInitialized) {
      promise.reject(IllegalStateException("Zendesk instance not initialized"))
      return promise
    }

    try {
      chatShow(screen, Intent.FLAG_ACTIVITY_NEW_TASK)
      promise.resolve(Unit)
    } catch (error: Throwable) {
      promise.reject(error)
    }
    return promise
  }

  private fun chatShow(screen: MessagingScreen?, intentFlags: Int) {
    // Callbacks are registered before the screen is shown, so onActivityCreated sees the new
    // messaging activity.
    supportChatRegisterLifecycleCallbacks()
    val messaging = Zendesk.instance.messaging
    val context = PackageFactory.reactContext!!
    if (screen == null) {
      messaging.showMessaging(context, intentFlags)
    } else {
      messaging.showMessaging(context, screen, intentFlags)
    }
  }

  private fun finishChatDismiss(promise: Promise<Unit>) {
    chatActivities.forEach { activityRef ->
      activityRef.get()?.let { activity ->
        chatClosingActivities.add(activity)
        activity.finish()
      }
    }
    chatActivities.clear()
    promise.resolve(Unit)
  }

  private fun completeChatInitialize(promise: Promise<Unit>, zendesk: Zendesk) {
    // The listener is attached before the flag flips and the promise resolves, so callers awaiting
    // initialization do not miss events.
    zendesk.addEventListener(chatEventListener)
    chatInitialized = true
    promise.resolve(Unit)
  }

  private fun rejectChatInitialize(promise: Promise<Unit>, error: Throwable) {
    promise.reject(error)
  }

  private fun onChatLoggedIn(promise: Promise<Unit>, user: ZendeskUser) {
    promise.resolve(Unit)
  }

  private fun onChatAuthHandlerSet(getToken: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____, updateToken: (String) -> Unit) {
    val reactContext = PackageFactory.reactContext!!
    val intent = Intent(reactContext, SupportAuthHandlerTaskService::class.java)
    // The service runs only while a token is being fetched; every success and failure path below
    // stops it again.
    reactContext.startService(intent)

    try {
      getToken.invoke()
        .then { authToken -> updateToken.awaitAuthTokenPromise(intent, authToken) }
        .catch { reactContext.stopService(intent) }
    } catch (error: Throwable) {
      reactContext.stopService(intent)
    }
  }

  private fun Function1<String, Unit>.awaitAuthTokenPromise(intent: Intent, promise: Promise<String>) {
    promise.then { authToken -> handleAuthToken(intent, authToken) }
      .catch { PackageFactory.reactContext!!.stopService(intent) }
  }

  private fun Function1<String, Unit>.handleAuthToken(intent: Intent, it: String) {
    try {
      // finally stops the service even if delivering the token to the SDK throws.
      invoke(it)
    } finally {
      PackageFactory.reactContext!!.stopService(intent)
    }
  }

  private fun resolveChatLogOut(promise: Promise<Unit>, unit: Unit) {
    promise.resolve(unit)
  }

  private fun handleChatLogOutError(promise: Promise<Unit>, error: Throwable) {
    // Logging out with no logged-in user counts as success.
    if (supportChatIsLogOutNoUserError(error)) {
      promise.resolve(Unit)
    } else {
      promise.reject(error)
    }
  }

  private fun supportChatIsLogOutNoUserError(error: Throwable): Boolean =
    // matches ConversationKitError.IncorrectAccessLevelForAction by its class name
    error::class.java.name == "zendesk.conversationkit.android.ConversationKitError\$IncorrectAccessLevelForAction"

  private fun supportChatFinishActivities() {
    // Live activities are copied and the list is cleared at once, because the finish calls run
    // later on each activity's UI thread.
    ArrayList<Activity>().run {
      chatActivities.mapNotNull(WeakReference<Activity>::get).forEach { add(it) }
      chatActivities.clear()
      forEach { activity ->
        activity.runOnUiThread {
          // Skips activities that are already finishing.
          if (!activity.isFinishing) {
            activity.finish()
          }
        }
      }
    }
  }

  /**
   * onActivityDestroyed removes each entry, so the set holds only activities this module finished
   * that are still shutting down.
   */
  val chatClosingActivities = ConcurrentHashMap.newKeySet<Activity>()

  /**
   * Matches on class-name prefix, so any activity class in the zendesk.messaging packages counts
   * as chat.
   */
  fun supportChatIsActivity(activity: Activity): Boolean =
    activity::class.java.name.startsWith("zendesk.messaging")

  /**
   * Any other value, including null, throws, and the throw happens inside onActivityCreated.
   */
  fun supportChatNightMode(): Int = when (chatThemeType) {
    "light" -> AppCompatDelegate.MODE_NIGHT_NO
    "dark" -> AppCompatDelegate.MODE_NIGHT_YES
    else -> throw IllegalArgumentException("Invalid themeType: $chatThemeType")
  }

  // Tracks the Zendesk messaging activities while the chat is shown
  private fun supportChatRegisterLifecycleCallbacks() {
    // Unregistering first keeps at most one set of these callbacks registered.
    supportChatUnregisterLifecycleCallbacks()
    // If the application context is not an Application, nothing is registered and chat activities
    // go untracked.
    val application =
      PackageFactory.reactContext!!.applicationContext as? Application ?: return
    val callbacks = object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (supportChatIsActivity(activity)) {
          // Sets the app-wide default night mode, not only the mode of this activity.
          AppCompatDelegate.setDefaultNightMode(supportChatNightMode())
          chatActivities.add(WeakReference(activity))
        }
      }

      override fun onActivityStarted(activity: Activity) = Unit
      override fun onActivityResumed(activity: Activity) = Unit
      override fun onActivityPaused(activity: Activity) = Unit
      override fun onActivityStopped(activity: Activity) = Unit
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
      override fun onActivityDestroyed(activity: Activity) {
        // Also drops references whose activity was already collected, so the list does not grow
        // without bound.
        chatActivities.removeAll { it.get() == activity || it.get() == null }
        // A messaging activity destroyed without this module finishing it, for example by the
        // system, marks chat for restore on the next launcher relaunch.
        if (supportChatIsActivity(activity) && activity !in chatClosingActivities) {
          chatRelaunched = true
          chatClearedBySystem = true
        }
        chatClosingActivities.remove(activity)
      }
    }
    chatLifecycleCallbacks = callbacks
    application.registerActivityLifecycleCallbacks(callbacks)
  }

  private fun supportChatUnregisterLifecycleCallbacks() {
    val application =
      PackageFactory.reactContext!!.applicationContext as? Application ?: return
    chatLifecycleCallbacks?.let(application::unregisterActivityLifecycleCallbacks)
    chatLifecycleCallbacks = null
  }

  /**
   * Dark colors are used only when light colors are present; for example, dark without light falls
   * back to the default factory.
   */
  private fun supportChatMessagingFactory(config: SupportChatConfig): DefaultMessagingFactory {
    val light = config.colorsLight?.supportChatUserColors() ?: return DefaultMessagingFactory()
    val dark = config.colorsDark?.supportChatUserColors() ?: return DefaultMessagingFactory(light)
    return DefaultMessagingFactory(light, dark)
  }

}
