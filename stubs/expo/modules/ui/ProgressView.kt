// Stand-in for @expo/ui's expo.modules.ui.ProgressView.kt (npm package, built by Gradle only): the
// progress indicators, linear and circular, show the props' progress, read through the progress
// lambdas of D_2 and ComponentSupplier; with no progress they are indeterminate. Material3 1.3.1 has
// no wavy indicators (they came with 1.4), so the wavy ones are drawn as the plain ones.
@file:Suppress("UNCHECKED_CAST")

package expo.modules.ui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import expo.modules.kotlin.views.FunctionalComposableScope

/** The progress of a linear bar in the theme's color (lambda D_2 0). */
fun j(props: LinearProgressIndicatorProps): Float = props.progress ?: 0f

/** The progress of a linear bar in the props' color (lambda D_2 1). */
fun k(props: LinearProgressIndicatorProps): Float = props.progress ?: 0f

fun circularProgress(props: CircularProgressIndicatorProps): Float = props.progress ?: 0f

fun circularWavyProgress(props: CircularWavyProgressIndicatorProps): Float = props.progress ?: 0f

fun linearWavyProgress(props: LinearWavyProgressIndicatorProps): Float = props.progress ?: 0f

private fun progressOf(lambda: Function0<*>): () -> Float = lambda as () -> Float

@Composable
fun linearProgressContent(scope: FunctionalComposableScope, props: LinearProgressIndicatorProps): Any {
  val color = props.color
  when {
    props.progress == null -> LinearProgressIndicator()
    color == null -> LinearProgressIndicator(progress = progressOf(D_2(props, 0)))
    else -> LinearProgressIndicator(progress = progressOf(D_2(props, 1)), color = Color(color))
  }
  return Unit
}

@Composable
fun circularProgressContent(scope: FunctionalComposableScope, props: CircularProgressIndicatorProps): Any {
  if (props.progress == null) CircularProgressIndicator() else CircularProgressIndicator(progress = progressOf(ComponentSupplier(props, 5)))
  return Unit
}

@Composable
fun circularWavyProgressContent(scope: FunctionalComposableScope, props: CircularWavyProgressIndicatorProps): Any {
  if (props.progress == null) CircularProgressIndicator() else CircularProgressIndicator(progress = progressOf(ComponentSupplier(props, 3)))
  return Unit
}

@Composable
fun linearWavyProgressContent(scope: FunctionalComposableScope, props: LinearWavyProgressIndicatorProps): Any {
  if (props.progress == null) LinearProgressIndicator() else LinearProgressIndicator(progress = progressOf(ComponentSupplier(props, 4)))
  return Unit
}
