/*
 * Hosts a view or composable in a Robolectric activity and answers queries from its semantics
 * tree. Every query runs the main looper, finds each Compose root under the decor view, lays them
 * out and collects their unmerged nodes. Click and typeText invoke semantics actions and then run
 * the looper again, so the next query sees the result. holdInfiniteAnimations swaps the window
 * recomposer factory, so it affects only recomposers made after it is called.
 */
package zendesk.ui.android

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.awaitCancellation

/** Hosts views or composables in an activity and reads their semantics tree, as a UI test would. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class ComposeSemantics private constructor(val activity: ComponentActivity) {

    /** Runs the main looper, frames (due some milliseconds ahead) included. */
    fun idle() = ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Walks the whole view tree depth first; a ViewGroup that is itself a root is listed before
     * the roots found among its children.
     */
    private fun roots(view: View): List<ViewRootForTest> = when {
        // A composition's Android views may hold compositions of their own.
        view is ViewGroup -> listOfNotNull(view as? ViewRootForTest) + (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        view is ViewRootForTest -> listOf(view)
        else -> emptyList()
    }

    fun nodes(): List<SemanticsNode> {
        idle()
        val roots = roots(activity.window.decorView)
        // Lazy lists compose their items while measuring, so a layout pass is run first.
        roots.forEach { it.measureAndLayoutForTest() }
        idle()
        // Unmerged, so each child's text and tag appear as nodes of their own rather than folded
        // into their parent.
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    /**
     * Throws NoSuchElementException when no node carries the tag.
     */
    fun byTag(tag: String): SemanticsNode = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * A node may hold several text parts; all of them are flattened in node order.
     */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text)
    }

    /** Clicks the node, or the first node under it that takes clicks. */
    fun click(node: SemanticsNode) {
        // Depth first: the node itself if it has a click action, otherwise the first child subtree
        // that yields one.
        fun clickable(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: n.children.firstNotNullOfOrNull(::clickable)
        requireNotNull(clickable(node)) { "nothing clickable" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun typeText(node: SemanticsNode, text: String) {
        // The node must carry a SetText action; the whole text is replaced in one call.
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    companion object {
        /**
         * Holds infinite animations (a sending receipt's pulse) back, as Compose's own test rule does: the looper runs
         * frames at once here, so one would never let it go idle.
         */
        @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
        fun holdInfiniteAnimations() = WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                // Suspends until cancelled, so an infinite animation never runs a frame and never
                // keeps the looper busy.
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
            })
        }

        /**
         * Each factory runs the looper once, so the first query starts from settled content.
         */
        fun of(activity: ComponentActivity) = ComposeSemantics(activity).also { it.idle() }

        fun of(view: View) = ComposeSemantics(
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { it.setContentView(view) },
        ).also { it.idle() }

        fun of(content: @Composable () -> Unit): ComposeSemantics {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContentView(ComposeView(activity).apply { setContent(content) })
            return ComposeSemantics(activity).also { it.idle() }
        }
    }
}
