/*
 * Runs the splash screen to its first started screen for each kind of kept mode: none, the
 * exchange's main screen, or the wallet. The isolated root check's service is created for real and
 * registered as its bind target, and the animation's frames are driven by hand until a screen
 * starts. A last test plays further frames and expects no second start.
 */
package com.galtedex.ui.auth.splash

import android.content.ComponentName
import android.content.Intent
import app.core.data.AppMode
import com.airbnb.lottie.LottieAnimationView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.util.IsolatedService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The older version's entry: after its animation, the update check (no Play Store here: it fails)
 * and the isolated root check (bound as the system would bind it), it opens the mode selection,
 * or the mode kept from before (the exchange's main screen, or the wallet).
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    @Before
    fun bindTheRootCheck() {
        val app = RuntimeEnvironment.getApplication()
        // The binder comes from a real IsolatedService, and registering it under the service's
        // component name lets the splash's bindService connect to it.
        val binder = Robolectric.buildService(IsolatedService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IsolatedService::class.java), binder)
    }

    /**
     * The main looper is pumped in 50 ms steps for up to 10 s, stopping as soon as any activity
     * has been started.
     */
    private fun nextScreen(splash: SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10000
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // Robolectric's window never draws the animation, so it never plays: its last frames
            // are played here, each heard by the listener the splash put on the view
            val lottie = splash.findViewById<LottieAnimationView?>(R.id.lottie)
            // Progress alternates between 1 and 0.98, so every round is a change the listener
            // hears: 0 becomes 1, then 1 becomes 0.98, then 0.98 becomes 1.
            if (lottie?.composition != null) lottie.progress = if (lottie.progress == 1f) 0.98f else 1f
        }
        // The intent is taken off the queue here, which is why the last test can expect the queue
        // to stay empty afterwards.
        return app.nextStartedActivity.also { assertNotNull("no screen opened", it) }
    }

    @Test
    fun withNoModeKeptItOpensTheModeSelection() {
        App.component().appModeStore().setChildMode(null)

        val next = nextScreen()

        assertEquals("com.galtedex.ui.auth.select.SelectModeActivity", next.component!!.className)
        // The "magisk_free" extra must be set on the intent that opens the next screen.
        assertTrue(next.getBooleanExtra("magisk_free", false))
    }

    @Test
    fun withTheExchangeModeKeptItOpensTheMainScreen() {
        App.component().appModeStore().setChildMode(AppMode.ConnectionTracker())

        val next = nextScreen()

        assertEquals("com.galtedex.ui.main.MainActivity", next.component!!.className)
        assertTrue(next.getBooleanExtra("magisk_free", false))
    }

    @Test
    fun withTheWalletModeKeptItOpensTheWallet() {
        App.component().appModeStore().setChildMode(AppMode.WalletMode())

        assertEquals("com.galtedex.ui.walletmode.WalletModeActivity", nextScreen().component!!.className)
    }

    @Test
    fun theModeSelectionOpensOnlyOnce() {
        App.component().appModeStore().setChildMode(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        nextScreen(splash)

        val lottie = splash.findViewById<LottieAnimationView>(R.id.lottie)!!
        lottie.progress = 0.98f; lottie.progress = 1f          // later frames of the animation
        // Reaching the end again must not open the mode selection a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
