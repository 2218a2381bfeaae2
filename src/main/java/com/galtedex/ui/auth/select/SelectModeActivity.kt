/*
 * Lets the user pick one of two modes and then opens the screen for it. Both buttons share
 * ModeClickListener and are told apart by a mode number: 0 goes straight to MainActivity, and 1
 * first requires a login when no session exists. In the login case, onActivityResult calls
 * launchWalletMode when LoginActivity returns. Each path stores the chosen mode only when the
 * checkbox is ticked, and copies the incoming boolean extra forward. While the screen is resumed,
 * a gravity listener moves the logo, but only if setUpContent found a gravity sensor.
 */
package com.galtedex.ui.auth.select

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View

import com.google.android.material.checkbox.MaterialCheckBox
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity
import com.galtedex.ui.main.MainActivity
import com.galtedex.ui.walletmode.WalletModeActivity

import app.core.data.AppMode
import app.core.data.verification.VerificationStateHolder
import app.core.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_select_mode.*

class SelectModeActivity : BaseActivity() {

  private lateinit var sensorManager: SensorManager
  private lateinit var gravitySensor: Sensor
  // Becomes true only after both the sensor and the logo position are captured. onResume and
  // onPause check it so the lateinit sensor fields are never read on devices without a gravity
  // sensor.
  private var sensorsAvailable = false
  // Resting logo position. Each sensor event offsets from here rather than from the current
  // position, so offsets never pile up between events.
  private var initialLogoX = 0f
  private var initialLogoY = 0f

  companion object {
    const val DEFAULT_FLAG = 0b0000
  }

  // mode 0 is the exchange button and 1 is the wallet button, as wired in setUpContent.
  inner class ModeClickListener(private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
      when (mode) {
        0 -> {
          (check_box_show as MaterialCheckBox).apply {
            // A ticked box persists the mode, which SplashActivity reads next launch to skip this
            // screen. An unticked box stores null, which sends the user back here next time.
            App.component().appModeStore().setChildMode(if (isChecked) AppMode.ConnectionTracker() else null)
          }
          val intent = Intent(this@SelectModeActivity, MainActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
          // The extra is copied only when the incoming intent carries extras. A missing key still
          // yields true.
          this@SelectModeActivity.intent?.let { saveIntent ->
            saveIntent.extras?.let {
              intent.putExtra(
                "magisk_free",
                it.getBoolean("magisk_free", true),
              )
            }
          }
          startActivity(intent)
          overridePendingTransition(-1, -1)
          this@SelectModeActivity.finish()
        }
        1 -> {
          // Without a session, the login screen opens under request code 1000. The wallet then
          // opens from onActivityResult instead of here.
          if (!App.session().isLoggedIn()) {
            startActivityForResult(
              Intent(
                this@SelectModeActivity,
                LoginActivity::class.java,
              ).apply { putExtra("from_wallet", true) },
              1000,
            )
          } else launchWalletMode()
        }
        else -> {
          throw NullPointerException()
        }
      }
    }
  }

  // Shifts the logo against the gravity vector for a tilt effect
  private val gravityListener = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
      event?.values?.let {
        val x = it[0]
        val y = it[1]
        val z = it[2]

        val offset = 10f

        // Example: gravity x of 9.8 with the device on its side moves the logo 98 px to the left
        // of its resting spot.
        logo.x = initialLogoX - x * offset
        logo.y = initialLogoY + y * offset

      }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
  }


  // Shared by the wallet button for logged-in users and by onActivityResult after login.
  fun launchWalletMode() {
    (check_box_show as MaterialCheckBox).apply {
      App.component().appModeStore().setChildMode(if (isChecked) AppMode.WalletMode() else null)
    }
    val intent = Intent(this@SelectModeActivity, WalletModeActivity::class.java)
    this@SelectModeActivity.intent?.let { saveIntent ->
      saveIntent.extras?.let {
        intent.putExtra(
          "magisk_free",
          it.getBoolean("magisk_free", true),
        )
      }
    }
    // This assigns the flags rather than adding them, so CLEAR_TASK is the only flag on this
    // intent.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    overridePendingTransition(-1, -1)
    this@SelectModeActivity.finish()
  }

  override fun getLayoutResId(): Int = R.layout.activity_select_mode

  override fun setUpContent() {
    try {
      sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
      // A missing gravity sensor turns into a NullPointerException here. The catch below handles
      // it, so the screen still works without the tilt effect.
      gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)!!

      initialLogoX = logo.x
      initialLogoY = logo.y
      sensorsAvailable = true
    } catch (e: NullPointerException) {
      sensorsAvailable = false
    }

    button_exchange.setOnClickListener(ModeClickListener(0))
    button_wallet.setOnClickListener(ModeClickListener(1))
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 1000) {
      when (resultCode) {
        RESULT_OK -> {
          launchWalletMode()
        }
        RESULT_CANCELED -> {
          // A cancelled login still opens the wallet when the verification holder asks for it. The
          // flag is reset afterwards so it fires only once.
          if (VerificationStateHolder.isNeedToShowWallet) {
            launchWalletMode()
            VerificationStateHolder.isNeedToShowWallet = false
          }
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    if (sensorsAvailable) {
      // Pairing this with onResume keeps sensor updates limited to the time the screen is in the
      // foreground.
      sensorManager.unregisterListener(gravityListener)
    }
  }

  override fun onResume() {
    super.onResume()
    if (sensorsAvailable) {
      sensorManager.registerListener(
        gravityListener, gravitySensor,
        SensorManager.SENSOR_DELAY_FASTEST,
      )
    }
  }
}
