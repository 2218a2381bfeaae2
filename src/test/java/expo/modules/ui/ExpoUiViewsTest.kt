/*
 * Robolectric tests that compose the library's Compose views from props and drive them through the
 * semantics tree. Nodes are found by text, test tag or the action they offer, then clicked, typed
 * into or moved, and the test checks what they show and which events reach the recorded callback.
 * scope builds child views as small composable views in a FrameLayout, so layout views have
 * children to place. The events list collects every payload sent to record; JUnit makes a new
 * instance per test, so the list starts empty each time.
 */
package expo.modules.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.layout
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import expo.modules.kotlin.viewevent.ViewEventDelegate
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.kotlin.views.FunctionalComposableScope
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.ui.android.ComposeSemantics

/** The views of @expo/ui, composed from props and read back through their semantics, as a UI test would. */
@RunWith(RobolectricTestRunner::class)
class ExpoUiViewsTest {
  private val context: Context = RuntimeEnvironment.getApplication()
  private val events = ArrayList<Any?>()
  private val record: Function1<Any?, Any?> = { events.add(it) }

  /**
   * A minimal ExpoComposeView that shows one string, used as a child whose text can be found in
   * the semantics tree.
   */
  private class TextView(context: Context, private val text: String) : ExpoComposeView(context) {
    @Composable override fun Content() = Text(text)
  }

  /**
   * Wraps a FrameLayout holding one text view per argument, in order, as the scope that a content
   * function composes its children from.
   */
  private fun scope(vararg children: String) =
      FunctionalComposableScope(FrameLayout(context).apply { children.forEach { addView(TextView(context, it)) } })

  private fun ComposeSemantics.withText(text: String): SemanticsNode = nodes().first {
    it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
  }

  /** The node that takes clicks around the text. */
  private fun ComposeSemantics.clickableWith(text: String): SemanticsNode = nodes().first { node ->
    fun has(n: SemanticsNode): Boolean =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || n.children.any(::has)
    // A node matches when it offers a click and its own text or any descendant's text equals the
    // label; the first match in nodes() order is taken.
    node.config.getOrNull(SemanticsActions.OnClick) != null && has(node)
  }

  /** Runs frames until the recomposition and effects that a click starts have run. */
  private fun ComposeSemantics.settle(done: () -> Boolean) {
    // Idles at most 50 times and stops once done holds; it never fails by itself, so the asserts
    // that follow report a timeout.
    repeat(50) { if (!done()) idle() }
  }

  /**
   * The first node with a toggleable state, which in these tests is the switch.
   */
  private fun ComposeSemantics.toggle(): SemanticsNode = nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

  @Test
  fun aSwitchShowsItsPropsAndSendsTheNewValueWhenToggled() {
    // The switch reads as Off from the false value prop, and the label prop is the only text
    // shown.
    val ui = ComposeSemantics.of { ComposeContentDispatcher(scope(), SwitchProps(false, "Wi-Fi"), record, 0, 16).invoke(currentComposer, 0) }
    assertEquals(listOf("Wi-Fi"), ui.texts())
    assertEquals(ToggleableState.Off, ui.toggle().config[SemanticsProperties.ToggleableState])

    ui.click(ui.toggle())

    // A click sends the opposite of the prop, as a map under value.
    assertEquals(listOf(mapOf("value" to true)), events)
  }

  @Test
  fun aSyncSwitchHoldsItsNewValueAndTellsItsListener() {
    // The value lives in a mutable state inside the props, so a toggle updates it directly and
    // also calls the listener.
    val props = SyncSwitchProps(mutableStateOf(true), "Sync", onValueChange = { events.add(it) })
    val ui = ComposeSemantics.of { SyncSwitchContent(scope(), props, 0, 1).invoke(currentComposer, 0) }

    ui.click(ui.toggle())
    // Waits for the recomposition that shows the new state before checking it.
    ui.settle { ui.toggle().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }

    assertEquals(false, props.value.value)
    assertEquals(ToggleableState.Off, ui.toggle().config[SemanticsProperties.ToggleableState])
    assertEquals(listOf(mapOf("value" to false)), events)
  }

  @Test
  fun aSliderMovedSendsItsValueOnceAndWhenTheMoveEnds() {
    val value = mutableFloatStateOf(2f)
    val lastSent = mutableStateOf<Any?>(null)
    val sent = ArrayList<String>()
    val onChange = ViewEventDelegate("onValueChange") { name, payload -> sent.add("$name ${payload["value"]}") }
    val onFinished = ViewEventDelegate("onValueChangeFinished") { name, payload -> sent.add("$name ${payload["value"]}") }
    val ui = ComposeSemantics.of {
      Slider(
          value = value.floatValue,
          onValueChange = SliderChangeHandler(0f, 10f, value, lastSent, onChange, 0)::invoke,
          onValueChangeFinished = { DialogOrSliderSupplier(1, value, onFinished).invoke() },
          valueRange = 0f..10f,
          modifier = Modifier.testTag("slider"))
    }
    val setProgress = ui.byTag("slider").config[SemanticsActions.SetProgress].action!!

    // The set-progress action reports the value and then ends the move, which gives one change
    // event and one finished event at 7.5.
    setProgress(7.5f)
    ui.idle()
    // A value above the range is clamped: 12 is sent and stored as 10.0, the slider's maximum.
    SliderChangeHandler(0f, 10f, value, lastSent, onChange, 0).invoke(12f)

    assertEquals(listOf("onValueChange 7.5", "onValueChangeFinished 7.5", "onValueChange 10.0"), sent)
    assertEquals(10f, value.floatValue)
  }

  @Test
  fun aDatePickedIsSentAsItsResult() {
    // The initial value and the expected result are both midnight UTC in epoch milliseconds, so
    // the result is compared as a whole day.
    val january = LocalDate.of(2025, 1, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    val ui = ComposeSemantics.of {
      ComposeContentDispatcher(scope(), DateTimePickerProps(initialDate = january), record, 0, 9).invoke(currentComposer, 0)
    }

    // Clicks the day by its accessible label; the result arrives only after recomposition, hence
    // the settle.
    ui.click(ui.clickableWith("Wednesday, January 15, 2025"))
    ui.settle { events.isNotEmpty() }

    val fifteenth = LocalDate.of(2025, 1, 15).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    assertEquals(listOf(DatePickerResult(date = fifteenth)), events)
  }

  @Test
  fun toggleButtonsSendTheirNewCheckedState() {
    val ui = ComposeSemantics.of {
      ToggleButtonContent(scope(), ToggleButtonProps("Bold", false), record, 0, 0).invoke(currentComposer, 0)
      ToggleButtonContent(scope(), ToggleButtonProps("Italic", true), record, 0, 3).invoke(currentComposer, 0)
    }

    ui.click(ui.clickableWith("Bold"))
    ui.click(ui.clickableWith("Italic"))

    // Each button sends the opposite of its checked prop: unchecked becomes true and checked
    // becomes false.
    assertEquals(listOf(mapOf("checked" to true), mapOf("checked" to false)), events)
  }

  @Test
  fun aSegmentedRowMarksTheSelectedOptionAndSendsTheOnePicked() {
    val props = SegmentedButtonProps(options = listOf("Day", "Week", "Month"), selectedIndex = 0)
    val ui = ComposeSemantics.of { SegmentedButtonContent(scope(), props, {}, record, 0, 1).invoke(currentComposer, 0) }
    // The option at selectedIndex is marked selected; a click sends both the index and the
    // option's text.
    assertEquals(true, ui.clickableWith("Day").config[SemanticsProperties.Selected])

    ui.click(ui.clickableWith("Week"))

    assertEquals(listOf(mapOf("index" to 1, "value" to "Week")), events)
  }

  @Test
  fun aDividerHasThePropsThicknessAndABadgeIsAtLeastAsWideAsTall() {
    val ui = ComposeSemantics.of {
      Column {
      Box(Modifier.testTag("divider")) { DividerContent(scope(), DividerProps(thickness = 3f), 0, 0).invoke(currentComposer, 0) }
      // The badge's layout runs the measure block under test over a single-character label.
      Box(Modifier.testTag("badge").layout { measurable, constraints -> BadgeInvoker().invoke(this, measurable, constraints) as MeasureResult }) {
        Text("1")
      }
      }
    }
    val density = context.resources.displayMetrics.density

    // Thickness is in dp, so the measured height is 3 times the density, truncated to whole
    // pixels.
    assertEquals((3 * density).toInt(), ui.byTag("divider").size.height)
    val badge = ui.byTag("badge").size
    // With one character, the badge comes out exactly square.
    assertEquals(badge.height, badge.width)
  }

  @Test
  fun aRowComposesTheChildrenInOrderAndACarouselHasAnItemForEach() {
    val children = scope("first", "second", "third")
    val ui = ComposeSemantics.of { ComposeViewsContent(children, LayoutProps(spacing = 8f), 0, 0).invoke(currentComposer, 0) }

    assertEquals(listOf("first", "second", "third"), ui.texts())
    // For every index the supplier returns 3, the number of children.
    assertEquals(listOf(3, 3, 3), (0..2).map { CarouselSupplier(children, it).invoke() })
  }

  @Test
  fun progressIndicatorsShowThePropsProgress() {
    val ui = ComposeSemantics.of {
      Column {
        Box(Modifier.testTag("linear")) { linearProgressContent(scope(), LinearProgressIndicatorProps(0.4f)) }
        Box(Modifier.testTag("colored")) { linearProgressContent(scope(), LinearProgressIndicatorProps(0.7f, color = 0xFF00FF00.toInt())) }
        Box(Modifier.testTag("circular")) { circularProgressContent(scope(), CircularProgressIndicatorProps(0.25f)) }
        Box(Modifier.testTag("wavy")) { circularWavyProgressContent(scope(), CircularWavyProgressIndicatorProps(0.5f)) }
        Box(Modifier.testTag("linearWavy")) { linearWavyProgressContent(scope(), LinearWavyProgressIndicatorProps(0.9f)) }
      }
    }
    // Each indicator's progress is read from the only child of its box; the color prop leaves the
    // progress unchanged.
    fun progress(tag: String) = ui.byTag(tag).children.single().config[SemanticsProperties.ProgressBarRangeInfo]

    assertEquals(listOf(0.4f, 0.7f, 0.25f, 0.5f, 0.9f), listOf("linear", "colored", "circular", "wavy", "linearWavy").map { progress(it).current })
  }

  @Test
  fun aDockedSearchBarShowsTheSlotsThatFillItsIconsAndSendsTheQueryTyped() {
    fun slot(name: String, text: String) =
        SlotView(context, name, ViewEventDelegate("onSlotEvent") { _, _ -> }).apply { addView(TextView(context, text)) }
    // Two slot views fill the icon places, and a plain view has no slot name; only the slots'
    // contents should be shown.
    val host = FrameLayout(context).apply {
      addView(slot("leadingIcon", "lens"))
      addView(slot("trailingIcon", "clear"))
      addView(TextView(context, "no place"))
    }
    val props = DockedSearchBarProps(query = "tea", placeholder = "Search")
    val ui = ComposeSemantics.of { ComposeContentDispatcher(FunctionalComposableScope(host), props, record, 0, 11).invoke(currentComposer, 0) }
    // Filtering to these three texts ignores the query and the placeholder, leaving only what the
    // slots provided.
    assertEquals(listOf("lens", "clear"), ui.texts().filter { it in setOf("lens", "clear", "no place") })

    ui.typeText(ui.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }, "coffee")

    // The typed text replaces the query and is sent under value.
    assertEquals(listOf(mapOf("value" to "coffee")), events)
  }

  @Test
  fun aReactNativeHostTellsJavaScriptTheSizeOfItsPlaceInDp() {
    val sizes = ArrayList<Map<String, Any?>>()
    val host = RNHostView(context, ViewEventDelegate("onSizeChange") { _, payload -> sizes.add(payload) })
    // The host is given a 120 by 40 dp place, and its size report is converted back to dp rather
    // than pixels.
    ComposeSemantics.of { Box { Box(Modifier.size(120.dp, 40.dp)) { host.Content() } } }

    assertEquals(mapOf("width" to 120f, "height" to 40f), sizes.last())
  }

  @Test
  fun aNavigationItemShowsItsLabelAsSelectedAndRunsItsHandlerWhenPressed() {
    var presses = 0
    val props = NavigationBarItemProps(label = "Home", selected = true)
    val ui = ComposeSemantics.of { B_2(scope("icon"), props, { presses++ }, 0, 0).invoke(currentComposer, 0) }
    val item = ui.clickableWith("Home")
    assertEquals(true, item.config[SemanticsProperties.Selected])

    ui.click(item)

    assertEquals(1, presses)
  }

  @Test
  fun aPagerHasAPageForEachChild() {
    val ui = ComposeSemantics.of { horizontalPagerContent(scope("one", "two", "three")) }
    // Only the current page is composed, so just the first child's text is present.
    assertEquals(listOf("one"), ui.texts())
    val pager = ui.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }

    pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
    ui.idle()

    assertEquals(listOf("three"), ui.texts())
    // Index 3 of three pages is outside the range and throws.
    assertThrows(IllegalArgumentException::class.java) { pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(3) }
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Test
  fun aVerticalSliderMovedSendsItsValueAndItsEnd() {
    val sent = ArrayList<String>()
    val onChange = ViewEventDelegate("onValueChange") { name, payload -> sent.add("$name ${payload["value"]}") }
    val onFinished = ViewEventDelegate("onValueChangeFinished") { name, payload -> sent.add("$name $payload") }
    // onValueChangeFinished is set at construction and onValueChange afterwards, so both go
    // through the handlers under test.
    val state = SliderState(value = 0f, onValueChangeFinished = { ComponentSupplier(onFinished, 6).invoke() }, valueRange = 0f..100f)
    state.onValueChange = { SliderChangeHandler(0f, 100f, state, mutableStateOf<Any?>(null), onChange, 1).invoke(it) }
    val ui = ComposeSemantics.of { Slider(state = state, modifier = Modifier.testTag("slider")) }

    ui.byTag("slider").config[SemanticsActions.SetProgress].action!!.invoke(40f)
    ui.idle()

    // The change event carries 40.0, and the end event carries an empty payload.
    assertEquals(listOf("onValueChange 40.0", "onValueChangeFinished {}"), sent)
    assertEquals(40f, state.value)
  }
}
