/*
 * Drives the exit survey view model against a MockWebServer that serves its strings, and binds
 * applicant-data form items into their widgets. The server gets one queued string response in its
 * initializer, and the model reads it through AppDependencies. Tests poll the model's StateFlows
 * with await while the main looper runs. The survey tests follow options, a choice, sending and
 * the delayed close. The binding test calls view adapters and binders directly on freshly made
 * views.
 */
package com.ixrevan.sns.internal.features

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.form.FormActionHandler
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks
import com.ixrevan.sns.core.presentation.form.viewadapter.ActionViewAdapter
import com.ixrevan.sns.core.presentation.form.viewadapter.FormItemViewTypes
import com.ixrevan.sns.core.presentation.form.viewadapter.SectionViewAdapter
import com.ixrevan.sns.core.presentation.form.viewutils.FileFieldViewBinder
import com.ixrevan.sns.core.presentation.form.viewutils.MultipleCountryViewBinder
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataActionView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormSectionInfo
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.domain.ExitSurveyUseCase
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyViewModel
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's forms: the exit survey's choices and closing, and the applicant data rows bound into their views. */
@RunWith(RobolectricTestRunner::class)
class FormTest {
    /**
     * One response is queued, holding the title, the labels for the options "time" and "docs", the
     * send button and the thanks text.
     */
    private val server = MockWebServer().apply {
        enqueue(MockResponse().setBody(
            """{"sns_exit_survey_title":"Why leave?","sns_exit_survey_option_time":"No time","sns_exit_survey_option_docs":"No documents",
            "sns_exit_survey_action_continue":"Send","sns_exit_survey_thanks":"Thanks!"}""",
        ))
        start()
    }
    private val deps = AppDependencies(RuntimeEnvironment.getApplication(), SettingsRepository(server.url("/").toString()), "app-1")
    /**
     * The section description carries HTML markup, so the section binding can be checked for
     * rendering it as plain text.
     */
    private val section = FormSectionInfo("s1", "Address", "Where you <b>live</b>")

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theExitSurveyEnablesSendForAChoiceAndClosesAfterItsThanks() {
        val survey = exitSurvey(listOf("time", "docs", "unnamed"))
        // Showing arrives after the strings load; with nothing chosen, the send button is off.
        val showing = await { survey.viewState.value as? ExitSurveyViewModel.ExitSurveyState.Showing }
        assertFalse(showing.buttonEnabled)
        // All options are gathered into one multi-select item.
        val item = survey.surveyState.value.formItems.single() as FormItem.MultiSelectItem
        // The option without a label is left out.
        assertEquals(listOf("time" to "No time", "docs" to "No documents"), item.options)

        // A choice is reported as the item with its field id set to the chosen option, and the
        // value "true".
        survey.onItemValueChanged(item.copy(field = item.field.copy(id = "docs")), "true")
        // The button state updates asynchronously, so await polls until it is enabled.
        assertTrue(await { (survey.viewState.value as ExitSurveyViewModel.ExitSurveyState.Showing).takeIf { it.buttonEnabled } }.buttonEnabled)
        // The answer is stored under the form id "exitSurvey" and the option id.
        assertEquals("true", survey.formValueProvider.getValue("exitSurvey", "docs"))

        // Sending moves the view to Success, carrying the thanks text.
        survey.onViewEvent(ExitSurveyViewModel.ExitSurveyAction.ContinueAction)
        assertEquals("Thanks!", await { survey.viewState.value as? ExitSurveyViewModel.ExitSurveyState.Success }.successText)
        // finish is still null right after Success, because the close is scheduled on the main
        // looper.
        assertNull(survey.finish.value)
        // Moving the looper clock on by 2 seconds runs the delayed close, which finishes with a
        // plain Closed reason.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(BaseViewModel.Finish.Closed(FinishReason.Closed()), survey.finish.value)
    }

    @Test
    fun aSurveyWithoutOptionsIsAnError() {
        val survey = exitSurvey(emptyList())
        // The states are built when the view first reads them; with no options none comes.
        assertEquals(BaseViewModel.ViewState.Loading, survey.viewState.value)
        // With no options the model reports an error with this exact message instead of a Showing
        // state.
        assertEquals("Exit Survey is enabled but doesn't have any options.", await { survey.error.value }.error.message)
        // Skipping closes at once, without the delay that follows a sent survey.
        survey.onSkipClicked()
        assertEquals(BaseViewModel.Finish.Closed(FinishReason.Closed()), survey.finish.value)
    }

    @Test
    fun theApplicantDataRowsBindIntoTheirViews() {
        val context = RuntimeEnvironment.getApplication()
        val actions = mutableListOf<String>()
        // These callbacks ignore every value change; only the action handler is observed.
        val callbacks = FormViewCallbacks { _, _ -> }
        val remove = FormItem.Action(section, FormField("remove"), "remove-1", "Remove", null, FormItem.Action.Type.DANGEROUS)
        // These assertions pin the view type ids: 19 for an action item and 7 for a section item.
        assertEquals(19, FormItemViewTypes.getViewType(remove))
        assertEquals(7, FormItemViewTypes.getViewType(FormItem.SectionItem(section, FormField("s"))))

        val actionView = SNSApplicantDataActionView(context)
        ActionViewAdapter(actionView, FormActionHandler { actions += it }, callbacks).bind(remove, 0)
        // A DANGEROUS action is drawn with the CRITICAL tint.
        assertEquals(SNSApplicantDataActionView.Color.CRITICAL, actionView.tintColor)
        // A click passes the action's id "remove-1" to the FormActionHandler.
        actionView.performClick()
        assertEquals(listOf("remove-1"), actions)

        val sectionView = SNSApplicantDataSectionView(context)
        SectionViewAdapter(sectionView, null, callbacks).bind(FormItem.SectionItem(section, FormField("s", label = "Address")), 1)
        // The description's HTML is rendered, so the text without the tags reads "Where you live".
        assertEquals("Where you live", sectionView.description.toString())
        assertEquals("Address", sectionView.label.toString())

        val files = SNSApplicantDataFileFieldView(context)
        val file = FormItem.FileFormItem(section, FormField("f"), "att-1", "bill.pdf", "application/pdf", 2048)
        // Bound with the value "att-1", the view lists one attachment with the item's name, type
        // and size, and hides the pick-file button.
        FileFieldViewBinder.bindFiles(files, file, "att-1")
        assertEquals(listOf(SNSApplicantDataFileFieldView.Attachment("att-1", "bill.pdf", "application/pdf", 2048)), files.files)
        assertFalse(files.showPickFile)
        // No value in the form clears the list and shows the pick button again.
        FileFieldViewBinder.bindFiles(files, file.copy(value = null), "att-1")
        assertTrue(files.showPickFile)

        val countries = SNSApplicantDataMultipleCountrySelectionFieldView(context)
        val countryItem = FormItem.CountryFormItem(section, FormField("c"), mapOf("DEU" to "Germany", "FRA" to "France"), "DEU,XXX")
        // The shown names follow the passed code list, not the item value: France appears though
        // the value holds only DEU and XXX. XXX is dropped because the name map lacks it.
        MultipleCountryViewBinder.bindSelectedCountries(countries, countryItem, listOf("DEU", "XXX", "FRA"))
        assertEquals(listOf("Germany", "France"), countries.selectedCountries.map { it.name })
    }

    /**
     * Each call builds a model with a fresh SavedStateHandle and an ExitSurveyUseCase holding the
     * given option ids.
     */
    private fun exitSurvey(options: List<String>) =
        ExitSurveyViewModel(SavedStateHandle(), deps.commonRepository, deps.dynamicRepository, ExitSurveyUseCase(options))
}
