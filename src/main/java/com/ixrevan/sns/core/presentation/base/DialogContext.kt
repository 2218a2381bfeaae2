/*
 * The base of every SDK screen fragment. It declares the model and the document set that the
 * screen reports under, tracks analytics on resume and pause, keeps a per-instance id in the
 * fragment's arguments, and reaches the host flow through the activity: as an AppListener for
 * requests, and as an SNSAppActivity for navigation and dependencies.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.core.presentation.ScreenMapper
import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import java.util.UUID

/**
 * A screen of the SDK that hosts components ([com.ixrevan.sns.internal.core.presentation.common.BaseFragment]):
 * its view model, what it reports (screen, document set, payloads) and the flow that hosts it.
 */
abstract class DialogContext : Fragment() {

    /** What the hosting flow does when a screen asks for another document. */
    interface AppListener {
        /**
         * SNSAppActivity answers by opening the chip read for this document in place of the
         * current step.
         */
        fun onDocumentClick(document: MrtdDocument)

        /**
         * A screen asked for the instructions of [link]; the answer comes back as the fragment
         * result [requestKey] (see [checkBundle]), with [payload] under "payload".
         */
        fun onLinkClick(requestKey: String, link: FieldDescriptor, payload: Parcelable)
    }

    /**
     * Read by the analytics and navigation code of subclasses. This class itself does not touch
     * the model.
     */
    abstract val viewModel: BaseViewModel

    /**
     * Subclasses define this. BaseBindingFragment uses the class's simple name.
     */
    abstract val logTag: String

    /** The document set of the screen, for errors and analytics. */
    abstract val idDocSetType: String

    /**
     * Read at every resume and pause, so an override may change over time.
     */
    open val screen: Screen get() = ScreenMapper.screenOf(this)

    /** What the screen shows when it opens and closes, for analytics. */
    open val openPayload: Map<*, *> get() = emptyMap<String, String>()

    /**
     * Sent along with the "hidden" event in onPause.
     */
    open val closePayload: Map<*, *> get() = emptyMap<String, String>()

    /**
     * Built on first use from the screen at that moment. Later events still pass the current
     * screen explicitly.
     */
    val analyticsDelegate: AnalyticsTracker by lazy { AnalyticsTracker(screen.value) }

    /** The hosting flow, when it takes a screen's requests. */
    val appListener: AppListener? get() = activity as? AppListener

    /** The session's dependencies, from the hosting activity. */
    internal val serviceLocator: AppDependencies
        get() = (requireActivity() as SNSAppActivity).dependencies

    /** A key of this screen that stays the same when it is recreated (kept in its arguments). */
    val uniqueId: String
        get() {
            // Without arguments there is nowhere to store an id, so every instance of the same
            // class shares its simple name.
            val args = arguments ?: return javaClass.simpleName
            // Generated once and stored in the arguments. The fragment manager saves these, so a
            // recreated screen gets the same id back.
            return args.getString(KEY_UNIQUE_ID) ?: UUID.randomUUID().toString().also { args.putString(KEY_UNIQUE_ID, it) }
        }

    /** Opens [fragment] in this screen's place in the flow, under [tag]. */
    fun navigateTo(fragment: Fragment, tag: String) {
        (activity as? SNSAppActivity)?.navigateTo(fragment, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read here only for its side effect: the id is created and stored in the arguments when
        // the screen is first created.
        uniqueId
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the background counts as shown again.
        analyticsDelegate.trackScreen("shown", screen, idDocSetType, openPayload)
    }

    override fun onPause() {
        // Tracked before super.onPause, while the fragment is still resumed.
        analyticsDelegate.trackScreen("hidden", screen, idDocSetType, closePayload)
        super.onPause()
    }

    companion object {
        /**
         * A private key in the arguments bundle where the screen's id is stored.
         */
        private const val KEY_UNIQUE_ID = "SNS_UNIQUE_ID"

        /** The key under which an instructions answer says the applicant went on. */
        const val KEY_RESULT_OK = "SNS_RESULT_OK"

        /** Whether an instructions answer lets the screen go on. */
        @JvmStatic
        fun checkBundle(bundle: Bundle): Boolean = bundle.getBoolean(KEY_RESULT_OK)
    }
}
