/*
 * Reports screen, popup, sheet and control events for one screen. Every public method ends in the
 * private event, which builds a UserInterface event with the given status, puts fromScreen first
 * and then the method's pairs in order. send adds screen and idDocSetType before any extra pairs
 * and the caller's pairs. The params go into an insertion-ordered map in which a later key
 * replaces an earlier one, so a caller's map can override the fixed keys. Sheet events name the
 * sheet as screen@name, built by the extension functions below.
 */
package com.ixrevan.sns.internal.core.analytics

/** The screens that the SDK reports. */
enum class Screen(val value: String) {
    /**
     * The value strings are what the events carry in their screen fields and sheet names, so
     * changing one changes the reported data.
     */
    Other("other"),
    MrtdScreen("mrtd"),
    MrtdTipsScreen("mrtdTips"),
    SelfieScreen("selfie"),
    CountriesScreen("countries"),
    ProofOfAddressFormScreen("proofOfAddressForm"),
    SystemDocumentPicker("systemDocumentPicker"),
    SystemImagePicker("systemImagePicker"),
    PaymentMethodsSelectorScreen("paymentMethodsSelector"),
}

/** The controls whose clicks the SDK reports. */
enum class Control(val value: String) {
    /**
     * Each value is sent under the control key of click events.
     */
    CancelButton("cancelButton"),
    ConfirmButton("confirmButton"),
    DismissButton("dismissButton"),
    RetryButton("retryButton"),
    SkipButton("skipButton"),
    SettingsButton("settingsButton"),
    DocumentSourceCamera("documentSourceCamera"),
    DocumentSourceGallery("documentSourceGallery"),
    ListItem("listItem"),
    ContinueButton("continueButton"),
}

/** The popups whose showing and closing the SDK reports. */
enum class Popup(val value: String) {
    MrtdExitPopup("mrtdExit"),
    NfcRequestPopup("nfcRequest"),
}

/**
 * Reports what the applicant sees and taps on one screen: its showing, its popups and sheets and
 * their controls, each as a [PrimaryAction.UserInterface] event with the screen's name.
 */
class AnalyticsTracker(val screenName: String) {

    /**
     * Set only by the secondary constructor; with the primary one both stay null, and trackControl
     * sends screen and idDocSetType with null values.
     */
    private var screen: Screen? = null
    private var docType: String? = null

    /** A tracker of one screen of a document set: its control clicks carry both. */
    constructor(screen: Screen, docType: String) : this(screen.value) {
        this.screen = screen
        this.docType = docType
    }

    /**
     * The caller's params are spread last, so a params entry keyed control replaces control.value.
     */
    fun trackControl(control: Control, params: Map<String, Any?>) =
        event("click", "screen" to screen?.value, "idDocSetType" to docType, "control" to control.value, *params.toList().toTypedArray())

    fun trackPopupShown(screen: Screen, idDocSetType: String, params: Map<String, Any?>, popup: Popup) =
        send("shown", screen, idDocSetType, params, "popup" to popup.value)

    fun trackPopupClosed(screen: Screen, idDocSetType: String, params: Map<String, Any?>, popup: Popup) =
        send("hidden", screen, idDocSetType, params, "popup" to popup.value)

    fun trackPopupControlClick(screen: Screen, idDocSetType: String, control: Control, params: Map<String, Any?>, popup: Popup) =
        send("click", screen, idDocSetType, params, "popup" to popup.value, "control" to control.value)

    /**
     * eventName is the sheet's name, for example mrtd@tips when it comes from
     * trackShownEvent(Screen.MrtdScreen, "tips").
     */
    fun trackShown(eventName: String) = event("shown", "sheet" to eventName)

    fun trackHidden(eventName: String) = event("hidden", "sheet" to eventName)

    fun trackClick(control: Control, params: Map<String, Any?>, eventName: String) =
        event("click", "sheet" to eventName, "control" to control.value, *params.toList().toTypedArray())

    /** The screen's showing, with what it shows ([payload]). */
    fun trackScreen(status: String, screen: Screen, idDocSetType: String, payload: Map<*, *>) =
        send(status, screen, idDocSetType, payload.entries.associate { it.key.toString() to it.value })

    /**
     * The pairs go in this order: screen, idDocSetType, extra, params, so params win on any shared
     * key.
     */
    private fun send(status: String, screen: Screen, idDocSetType: String, params: Map<String, Any?>, vararg extra: Pair<String, Any?>) =
        event(status, "screen" to screen.value, "idDocSetType" to idDocSetType, *extra, *params.toList().toTypedArray())

    /**
     * fromScreen comes first, so a pair named fromScreen among the params replaces the tracker's
     * screenName.
     */
    private fun event(status: String, vararg params: Pair<String, Any?>) =
        Analytics.tracker().event(PrimaryAction.UserInterface).status(status)
            .withParams("fromScreen" to screenName, *params).send()

    companion object {
        // Can call the private send because a companion object sees its class's private members;
        // it sends no params.
        @JvmStatic
        fun trackButtonClick(tracker: AnalyticsTracker, screen: Screen, idDocSetType: String, control: Control) =
            tracker.send("click", screen, idDocSetType, emptyMap(), "control" to control.value)
    }
}

/** A sheet of [screenName] shown on the screen. */
fun AnalyticsTracker.trackShownEvent(screen: Screen, screenName: String) =
    trackShown("${screen.value}@$screenName")

/**
 * Uses the same sheet naming as trackShownEvent, so the shown and hidden events of one sheet carry
 * the same name.
 */
fun AnalyticsTracker.trackHiddenEvent(screen: Screen, screenName: String) =
    trackHidden("${screen.value}@$screenName")

/**
 * A click on a sheet control, named the same way as the sheet's shown and hidden events.
 */
fun AnalyticsTracker.trackClickEvent(screen: Screen, screenName: String, control: Control, params: Map<String, Any?>) =
    trackClick(control, params, "${screen.value}@$screenName")

/** A popup's showing, closing and control clicks, under the names that the NFC prompt uses. */
fun AnalyticsTracker.popupShown(screen: Screen, idDocSetType: String, params: Map<String, Any?>, popup: Popup) =
    trackPopupShown(screen, idDocSetType, params, popup)

/**
 * Reports the popup with the status hidden, the same one trackPopupClosed uses.
 */
fun AnalyticsTracker.popupDismissed(screen: Screen, idDocSetType: String, params: Map<String, Any?>, popup: Popup) =
    trackPopupClosed(screen, idDocSetType, params, popup)

/**
 * Forwards to trackPopupControlClick, where the popup and control keys come before the params.
 */
fun AnalyticsTracker.popupClicked(screen: Screen, idDocSetType: String, control: Control, params: Map<String, Any?>, popup: Popup) =
    trackPopupControlClick(screen, idDocSetType, control, params, popup)
