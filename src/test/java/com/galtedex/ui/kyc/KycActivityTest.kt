/*
 * Drives the KYC activity under Robolectric against a local stubbed server. Each test opens the
 * screen with a stubbed country list, fills the personal-data form and presses next, checking the
 * pager page and the activity's step counter at each stage. Photos come either from a real
 * CameraActivity, built from the intent the KYC screen starts and whose result is handed back by
 * hand, or from a file written straight into the cache. The submission test reads the multipart
 * upload the server received and checks its fields and file parts. Every action is followed by
 * settle(), so queued main-thread work has run before the next assertion.
 */
package com.galtedex.ui.kyc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.analytics.tracking.Analytics
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.kyc.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The KYC steps: personal data, a document and a selfie from the camera, posted to the server. */
@RunWith(RobolectricTestRunner::class)
class KycActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * Runs the main looper's queued and delayed tasks over three seconds of Robolectric's virtual
     * clock, so posted UI updates and short delays happen without real waiting.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun open(): KycActivity {
        // The countries reply is registered before the activity is built, so it is already in
        // place for whatever the screen requests while starting.
        api.answer("/api/v2/countries", """{"countries":[{"id":1,"name":"Ukraine","code":"UA"},{"id":2,"name":"Poland","code":"PL"}]}""")
        // setup() takes the activity through create, start and resume, and the settle after it
        // lets the country list arrive.
        val activity = Robolectric.buildActivity(KycActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KycActivity::class.java)).setup().get()
        settle()
        return activity
    }

    private fun KycActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Fills step 1 with [lastName] as the last name. */
    private fun fillPersonalData(activity: KycActivity, lastName: String) = with(activity) {
        type(R.id.input_first_name, "Olena")
        type(R.id.input_last_name, lastName)
        type(R.id.input_birth_date, "1990-05-17")
        findViewById<RadioGroup>(R.id.radio_gender).check(R.id.radio_female)
        // The spinner's adapter holds one entry more than the two stubbed countries. The wait is
        // therefore for a count of 3, and position 2 is the second country, Poland, whose code PL
        // the upload test expects.
        val countries = findViewById<Spinner>(R.id.spinner_country)
        api.waitFor { countries.adapter?.count == 3 }
        countries.setSelection(2)
        type(R.id.input_city, "Kyiv")
        type(R.id.input_street, "Khreshchatyk")
        type(R.id.input_house, "22")
        type(R.id.input_zip, "01001")
        settle()
    }

    /** Presses [button] and answers the camera it opens with a photo taken by its shutter. */
    private fun capture(activity: KycActivity, button: Int) {
        activity.findViewById<View>(button).performClick()
        // The click must start an activity for result. Taking that request here both checks the
        // click and provides the intent that is answered below.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, request.intent.component!!.className)
        // The camera is built from the very intent the KYC screen sent, so extras such as the
        // photo type reach it as they would in the app.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        camera.findViewById<View>(R.id.shutter).performClick()
        // The camera's own result code and intent are delivered back to the KYC activity as if the
        // camera had closed, and settle lets the screen take in the photo.
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        settle()
    }

    /** The value of the form field [name] in a multipart [body]. */
    private fun field(body: String, name: String) =
        Regex("name=\"$name\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)\r\n").find(body)?.groupValues?.get(1)

    private fun next(activity: KycActivity) {
        activity.findViewById<Button>(R.id.button_next).performClick()
        settle()
    }

    @Test
    fun stepsAdvanceAndTheDocumentsArePosted() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.banner_info).visibility)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        fillPersonalData(activity, "Kovalenko")
        // The step counts what is complete, not the page shown: a valid form already makes it 1
        // before next is pressed.
        assertEquals(1, activity.step)
        next(activity)
        assertEquals(1, pager.currentItem)
        // On the document page the button row stays hidden until a document photo has been taken.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_container).visibility)

        activity.findViewById<RadioGroup>(R.id.radio_document_type).check(R.id.radio_passport)
        capture(activity, R.id.button_front)
        assertEquals(2, activity.step)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_container).visibility)
        next(activity)
        assertEquals(2, pager.currentItem)
        assertEquals("Send", activity.findViewById<Button>(R.id.button_next).text.toString())

        capture(activity, R.id.button_take_selfie)
        assertEquals(3, activity.step)
        // The submit reply is set before Send is pressed, so the upload is answered when the
        // activity posts it.
        api.answer("/api/v2/kyc/submit", "true")
        next(activity)
        val upload = api.next("/api/v2/kyc/submit")
        assertEquals("POST", upload.method)
        val body = upload.body.readUtf8()
        assertEquals("Kovalenko", field(body, "last_name"))
        assertEquals("1990-05-17", field(body, "birth_date"))
        assertEquals("PL", field(body, "country"))
        // A field left blank is still sent, as an empty value, rather than being left out.
        assertEquals("", field(body, "middle_name"))
        assertTrue(Regex("name=\"passport\"; filename=\"kyc_passport_\\d+\\.jpg\"").containsMatchIn(body))
        assertTrue(Regex("name=\"selfie\"; filename=\"kyc_selfie_\\d+\\.jpg\"").containsMatchIn(body))

        // The review page, index 3, appears only after the submit answer has been handled.
        api.waitFor { pager.currentItem == 3 }
        settle()
        assertEquals("SUBMITTED", App.user().getKycStatus())
        assertEquals("Review", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertTrue(Analytics.getInstance(activity).events().any { it.name == "Kyc_Submitted" })
    }

    @Test
    fun anEmptyFieldShowsItsRule() {
        val activity = open()
        fillPersonalData(activity, "")
        // With the last name empty, the form is not complete, so the step stays 0.
        assertEquals(0, activity.step)
        next(activity)
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        // Only the empty field carries the error; the filled first name has none.
        assertEquals("This field is required", activity.findViewById<EditText>(R.id.input_last_name).error.toString())
        assertNull(activity.findViewById<EditText>(R.id.input_first_name).error)
    }

    @Test
    fun aPhotoOverTheMaxSizeIsRefused() {
        val activity = open()
        fillPersonalData(activity, "Kovalenko")
        next(activity)
        activity.findViewById<RadioGroup>(R.id.radio_document_type).check(R.id.radio_passport)
        activity.findViewById<View>(R.id.button_front).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The camera is not run here. The started request is answered directly with RESULT_OK and
        // the uri of a file of 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one byte over 5 MiB, so the
        // size check alone decides.
        val large = File(activity.cacheDir, "kyc_passport_large.jpg")
        large.writeBytes(ByteArray(5 * 1024 * 1024 + 1))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("result_uri", android.net.Uri.fromFile(large)))
        settle()
        assertEquals("The file is too large: 5 MB at most", ShadowToast.getTextOfLatestToast())
        // The refused photo is not stored, and the step stays at the 1 reached by the form.
        assertNull(activity.model.passportPhoto.value)
        assertEquals(1, activity.step)
    }

    @Test
    fun aSubmittedUserLandsOnTheReviewAndBackCloses() {
        // The status is set before the activity starts, so the screen opens straight on the review
        // page with none of the steps shown.
        App.user().setKycStatus("SUBMITTED")
        val activity = open()
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_container).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.banner_info).visibility)
        assertEquals("Your documents are being reviewed. This usually takes up to 24 hours.",
            activity.findViewById<TextView>(R.id.text_review_status).text.toString())
        // On the review page, back ends the activity instead of returning to an earlier step.
        activity.findViewById<View>(R.id.button_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterARecreationAnEmptyFieldStillShowsItsRule() {
        api.answer("/api/v2/countries", """{"countries":[{"id":1,"name":"Ukraine","code":"UA"},{"id":2,"name":"Poland","code":"PL"}]}""")
        val controller = Robolectric.buildActivity(KycActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KycActivity::class.java)).setup()
        settle()
        // recreate() rebuilds the activity as after a configuration change, and get() then returns
        // the new instance, whose form must still validate.
        controller.recreate()
        val activity = controller.get()
        settle()
        fillPersonalData(activity, "")
        next(activity)
        assertEquals("This field is required", activity.findViewById<EditText>(R.id.input_last_name).error.toString())
    }
}
