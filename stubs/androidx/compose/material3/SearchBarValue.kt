// Stand-in for material3's SearchBarValue (newer than the material3 1.3.1 that this build
// serves): whether a search bar is collapsed or expanded.
package androidx.compose.material3

enum class SearchBarValue {
  Collapsed,
  Expanded,
}
