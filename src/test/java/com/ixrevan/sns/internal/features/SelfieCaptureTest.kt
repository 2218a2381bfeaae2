/*
 * Tests the selfie capture view model and the permission controller, using AppDependencies built
 * over a local MockWebServer. The view model is built once through ViewModelProvider with its
 * factory and an argument Bundle, and once directly from its constructor. In both cases the test
 * sends CameraAction values to onViewEvent and then reads viewState, events, progress and finish.
 * A TakePicture event is seen only if a collector is already waiting on events when the click is
 * sent. The permission test keeps one SavedStateHandle so that a second controller can read what
 * the first one stored.
 */
package com.ixrevan.sns.internal.features

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.analytics.GlobalAnalyticsState
import com.ixrevan.sns.internal.core.analytics.GlobalStatePayload
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureViewModel
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureViewModelFactory
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The selfie capture: the camera's events, the photo taken or picked, and the permission checks. */
@RunWith(RobolectricTestRunner::class)
class SelfieCaptureTest {
    /**
     * One "{}" response is queued before start, and the server is started while the object is
     * built, so its URL is ready when deps is created on the next field.
     */
    private val server = MockWebServer().apply {
        enqueue(MockResponse().setBody("{}"))
        start()
    }
    /**
     * SettingsRepository gets only the server's root URL here, and the applicant id is "app-1".
     */
    private val deps = AppDependencies(RuntimeEnvironment.getApplication(), SettingsRepository(server.url("/").toString()), "app-1")

    /**
     * JUnit 4 creates a new instance for each test method, so every test gets its own server, and
     * this shuts it down.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aTakenPictureFinishesTheStepWithTheFrontCamerasFile() {
        // setup() takes the activity through create, start and resume, so it can own ViewModels
        // and give the factory a live context.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The factory reads these two keys. The document type becomes "SELFIE" in the analytics
        // state, and isGalleryAvailable becomes true.
        val args = Bundle().apply {
            putString("EXTRA_DOCUMENT_TYPE", "SELFIE")
            putBoolean("EXTRA_GALLERY_AVAILABLE", true)
        }
        // The activity is the ViewModelStoreOwner and is also passed to the factory itself.
        val selfie = ViewModelProvider(activity, SelfieCaptureViewModelFactory(activity, deps, args))[SelfieCaptureViewModel::class.java]
        // Right after creation the view state equals a default-built ViewState.
        assertEquals(SelfieCaptureViewModel.ViewState(), await { selfie.viewState.value as? SelfieCaptureViewModel.ViewState })
        assertEquals("SELFIE", GlobalAnalyticsState.get(GlobalStatePayload.IdDocType))
        assertTrue(selfie.isGalleryAvailable)

        val events = mutableListOf<Any>()
        // With UNDISPATCHED the launch body runs at once up to its first suspension, so first() is
        // already collecting when the click is sent just after.
        val job = kotlinx.coroutines.MainScope().launch(start = CoroutineStart.UNDISPATCHED) { events += selfie.events.first() }
        selfie.onViewEvent(SelfieCaptureViewModel.CameraAction.TakePictureClicked)
        // Waits until the collector has added the single event it takes.
        await { events.firstOrNull() }
        // The take-picture request carries the "manual_" prefix.
        assertEquals(SelfieCaptureViewModel.CameraEvent.TakePicture("manual_"), events.single())
        // MainScope is never cancelled here, so cancelling the job is what ends this collector.
        job.cancel()

        // The file is never written; the test only follows its path into the result.
        val photo = File(activity.cacheDir, "selfie.jpg")
        selfie.onViewEvent(SelfieCaptureViewModel.CameraAction.PictureTaken(photo))
        // PictureTaken sets progress to true at once, which is why this is checked without await.
        assertTrue(selfie.progress.value)
        // The same photo fills both file fields, the camera side is "front" and metadata is null.
        assertEquals(BaseViewModel.Finish.File(CapturedFile(photo, photo, "front", null)), selfie.finish.value)
    }

    @Test
    fun aPickedPictureTakesTheCamerasSideAndNoProgress() {
        // Built directly with null and false arguments and a fresh SavedStateHandle, with no
        // activity or factory.
        val selfie = SelfieCaptureViewModel(DocumentType("SELFIE"), null, null, false, deps.commonRepository, deps.dynamicRepository, SavedStateHandle())
        val picked = CapturedFile(File("a.jpg"), cameraSide = "gallery", metadata = mapOf("source" to "gallery"))
        // A gallery result goes through the same onViewEvent entry point as a camera action.
        selfie.onViewEvent(SelfieCaptureViewModel.CameraAction.GalleryResult(picked))
        // Unlike PictureTaken, a gallery result leaves progress false.
        assertFalse(selfie.progress.value)
        // The picked file and its metadata are kept as they are, and only cameraSide is replaced:
        // "gallery" becomes "front".
        assertEquals(BaseViewModel.Finish.File(picked.copy(cameraSide = "front")), selfie.finish.value)
    }

    @Test
    fun permissionChecksCountUpdatesAndRememberTheRuntimeRequest() {
        // The same handle is given to both controllers, so the second one reads the first one's
        // stored state.
        val handle = SavedStateHandle()
        val permissions = PermissionController(handle)
        // A Bundle stands in the set because the controller takes Parcelable elements.
        val camera = setOf<Parcelable>(Bundle().apply { putString("p", "CAMERA") })
        // Before startChecking, an update leaves the controller idle.
        permissions.updatePermissions(camera, true)
        assertEquals(PermissionController.IdleState, permissions.currentState)

        // After startChecking, two updates give attempt 2. The empty set differs from camera, so
        // permissionsChanged is true. askedForRuntimePermissions stays true although the last call
        // passes false.
        permissions.startChecking(camera)
        permissions.updatePermissions(camera, true)
        permissions.updatePermissions(emptySet(), false)
        val state = permissions.currentState as PermissionController.Checking
        assertEquals(2, state.attempt)
        assertTrue(state.permissionsChanged)
        assertTrue(state.askedForRuntimePermissions)
        // The state lives in the saved state, so a controller made again continues from it.
        assertEquals(state, PermissionController(handle).currentState)
    }
}
