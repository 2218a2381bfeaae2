// Stand-in for @expo/ui's expo.modules.ui.CarouselView.kt (npm package, built by Gradle only): the item counts of the
// three carousel kinds: one item for each child view.
package expo.modules.ui

import expo.modules.kotlin.views.FunctionalComposableScope

fun multiBrowseCarouselItemCount(scope: FunctionalComposableScope): Int = scope.children.size

fun uncontainedCarouselItemCount(scope: FunctionalComposableScope): Int = scope.children.size

fun carouselItemCount(scope: FunctionalComposableScope): Int = scope.children.size
