/*
 * Decides which screen follows the splash, once every start-up condition is met. The session must
 * be initialized, the update check finished, the isolated service queried and the animation
 * finished. Each condition is a flag set by its own asynchronous callback. Whichever callback
 * completes last calls navigateToNextScreen, and hasNavigated lets only the first call start an
 * activity. startAppFlow and checkIsolatedService both poll through the handler every 50 ms until
 * their dependency is ready. The stored app mode then picks the main screen, the wallet or mode
 * selection, and the service's result goes along as an extra.
 */
package com.galtedex.ui.auth.splash

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.favorites.ProviderFavorites
import com.galtedex.api.socket.ESocketState
import com.galtedex.api.socket.SocketController
import com.galtedex.ui.auth.select.SelectModeActivity
import com.galtedex.ui.main.MainActivity
import com.galtedex.ui.walletmode.WalletModeActivity
import com.galtedex.util.IsolatedService
import com.galtedex.util.receiver.ConnectivityReceiver

import org.greenrobot.eventbus.EventBus

import app.core.data.AppMode
import app.core.security.aidl.IIsolatedService
import app.core.ui.auth.splash.SplashViewModel
import app.core.util.ext.view.common.AppUtils

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : AppCompatActivity() {

  private lateinit var viewModel: SplashViewModel
  private lateinit var appUpdateManager: AppUpdateManager

  private var dataReady = false
  private var appReady = false
  // Holds the inverse of the isolated service's answer. It stays false until checkIsolatedService
  // succeeds, and is passed to whichever screen comes next.
  private var magiskFree: Boolean = false

  private var updateChecked = false
  private var animationDone = false
  // Several callbacks can see all flags true at once. This guard keeps it to a single navigation.
  private var hasNavigated = false

  private var serviceChecked = false
  private var isolatedService: IIsolatedService? = null
  private var serviceBound = false

  // Created during construction on the main thread. It runs the 50 ms retry polls, and onDestroy
  // clears it.
  private val handler: Handler = Handler()

  companion object {
    const val DEFAULT_VALUE = 0b00000000
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme_Splash)
    super.onCreate(savedInstanceState)

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      window.navigationBarColor = AppUtils.getColorCompat(this, R.color.blackBg)
    } else {
      window.navigationBarColor = AppUtils.getColorCompat(this, R.color.background_1)
    }

    appUpdateManager = AppUpdateManagerFactory.create(this)

    startAppFlow()
  }

  private fun startAppFlow() {
    // Until the session is initialized, the whole flow is retried every 50 ms without limit.
    if (App.session().isInitialized()) {
      appReady = true
      checkAppUpdate()

      // When the socket is already connected, the animation is skipped to its last frame and
      // counted as done. Navigation then waits only on the update and service checks.
      if (SocketController.getState() == ESocketState.Connected) {
        dataReady = true
        animationDone = true

        setContentView(R.layout.activity_splash)
        lottie.progress = 1f

        if (updateChecked && appReady && serviceChecked) {
          navigateToNextScreen()
        }
      } else {
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)

        setContentView(R.layout.activity_splash)
        lottie.playAnimation()

        lottie.addAnimatorUpdateListener {
          // animatedValue runs from 0 to 1. For example, 0.975 becomes 97 and meets the threshold.
          val progress = (it.animatedValue as Float * 100).toInt()
          // treat the animation as finished once it is nearly complete
          if (progress >= 97) {
            animationDone = true
          }
          if (animationDone && updateChecked && appReady && serviceChecked) {
            navigateToNextScreen()
          }
        }

        // Each emission re-runs the readiness check, so the data callback can also be the one that
        // triggers navigation.
        AppUtils.observe(this, viewModel.dataLoaded()) {
          dataReady = it
          if (updateChecked && appReady && serviceChecked && animationDone) {
            navigateToNextScreen()
          }
        }

        viewModel.apply {
          // The isRegistered check keeps the view model from registering twice when startAppFlow
          // runs again from onNewIntent.
          synchronized(this) {
            val eventBus = EventBus.getDefault()
            if (!eventBus.isRegistered(this)) {
              eventBus.register(this)
            }
          }
          ConnectivityReceiver.listeners.add(connectivityListener)
        }

        ProviderFavorites.load()
      }
    } else {
      handler.postDelayed({
        startAppFlow()
      }, 50L)
    }
  }

  private fun checkAppUpdate() {
    // appUpdateInfo is an asynchronous Play Core task, and exactly one of the two listeners runs
    // when it completes.
    appUpdateManager.appUpdateInfo.apply {
      addOnSuccessListener {
        // When an immediate update starts, updateChecked stays false. Navigation then waits for
        // onActivityResult with request code 1.
        if (
          it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
          it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
          try {
            appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, this@SplashActivity, 1)
          } catch (e: IntentSender.SendIntentException) {
            Log.e(SplashActivity::class.java.simpleName, e.stackTrace.toString())
          }
        } else {
          updateChecked = true
          if (animationDone && appReady && serviceChecked) {
            navigateToNextScreen()
          }
        }
      }
      // A failed lookup still marks the update as checked so start-up is not blocked. If the other
      // checks have already finished, it navigates as well.
      addOnFailureListener {
        updateChecked = true
        if (animationDone && appReady && serviceChecked) {
          navigateToNextScreen()
        }
        it.printStackTrace()
        Log.d("UPDATE", "OnFailure: " + it.localizedMessage)
      }
    }
  }

  // Resumes an immediate update that is already in progress. Otherwise it marks the check done
  // only when doAction is true, so the call from onResume leaves the flags alone.
  private fun checkPendingUpdate(doAction: Boolean) {
    appUpdateManager.appUpdateInfo.apply {
      addOnSuccessListener {
        if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
          appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, this@SplashActivity, 1)
        } else if (doAction) {
          updateChecked = true
          if (animationDone && appReady && serviceChecked) {
            navigateToNextScreen()
          }
        }
      }
    }
  }

  private fun navigateToNextScreen() {
    // The mode is the one stored by SelectModeActivity. Anything other than the two known modes,
    // including none, leads to mode selection.
    when (App.component().appModeStore().currentMode()) {
      is AppMode.ConnectionTracker -> {
        if (!hasNavigated) {
          hasNavigated = true
          Intent(this@SplashActivity, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("magisk_free", magiskFree)
          }.run {
            startActivity(this)
            overridePendingTransition(-1, -1)
            finish()
          }
        }
      }
      is AppMode.WalletMode -> {
        if (!hasNavigated) {
          hasNavigated = true
          startWallet()
        }
      }
      else -> {
        if (!hasNavigated) {
          hasNavigated = true
          Intent(this@SplashActivity, SelectModeActivity::class.java).apply {
            putExtra("magisk_free", magiskFree)
          }.run {
            startActivity(this)
            overridePendingTransition(-1, -1)
            finish()
          }
        }
      }
    }
  }

  private fun startWallet() {
    Intent(this@SplashActivity, WalletModeActivity::class.java).apply {
      putExtra("magisk_free", magiskFree)
    }.run {
      startActivity(this)
      overridePendingTransition(-1, -1)
      finish()
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    // Request code 1 comes from the update flow. A declined or failed update re-runs
    // checkAppUpdate, which starts the immediate flow again while one is still available.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        if (!appUpdateManager.appUpdateInfo.isComplete) {
          checkPendingUpdate(true)
        } else {
          checkAppUpdate()
        }
      } else {
        checkAppUpdate()
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onResume() {
    super.onResume()
    checkPendingUpdate(false)
  }

  private val serviceConnection = object : ServiceConnection {
    override fun onServiceConnected(
      componentName: ComponentName,
      iBinder: IBinder,
    ) {
      // Within the same process the binder returns the local implementation. Otherwise calls go
      // through a proxy.
      val localInterface = iBinder.queryLocalInterface("com.galtedex.android.debug.IIsolatedService")
      isolatedService = if (localInterface is IIsolatedService) {
        localInterface
      } else {
        IIsolatedService.Stub.Proxy(iBinder)
      }
      serviceBound = true
      Log.d(logTag, "Service bound")
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
      serviceBound = false
      Log.d(logTag, "Service Unbound")
    }
  }

  val logTag = "DetectMagisk"
  // When unbound, it requests a bind and checks again 50 ms later. When bound, it queries the
  // service. A RemoteException is only printed and does not reschedule.
  private fun checkIsolatedService() {
    if (serviceBound) {
      try {
        magiskFree = !isolatedService!!.isMagiskPresent()
        serviceChecked = true
        if (updateChecked && appReady && animationDone) {
          navigateToNextScreen()
        }
      } catch (e: RemoteException) {
        e.printStackTrace()
      }
    } else {
      if (!serviceBound) {
        Intent(this, IsolatedService::class.java).also { intent ->
          applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
      }
      handler.postDelayed({
        checkIsolatedService()
      }, 50)
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Re-running the flow is allowed here because hasNavigated still blocks a second navigation.
    startAppFlow()
  }

  override fun onStart() {
    super.onStart()
    // The service is bound on every start and released in onStop, so each visible period has its
    // own binding.
    Intent(this, IsolatedService::class.java).also { intent ->
      applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }
    checkIsolatedService()
  }

  override fun onStop() {
    applicationContext.unbindService(serviceConnection)
    super.onStop()
  }

  override fun onDestroy() {
    // Drops pending polls of startAppFlow and checkIsolatedService so none runs after the activity
    // is gone.
    handler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }
}
