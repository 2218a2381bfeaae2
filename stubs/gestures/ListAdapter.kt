// Stand-in for gestures.ListAdapter, react-native-gesture-handler's GestureHandler (npm package
// built by Gradle only) under a short name: what the orchestrator asks a handler when it decides
// which handlers may run together.
package gestures

abstract class ListAdapter {
  /** The handlers each registered to run together with a handler, by the handler's tag. */
  class DependencyMap {
    @JvmField val simultaneousTags = HashMap<Int, IntArray>()
  }

  @JvmField var tag: Int = 0
  @JvmField var state: Int = 0
  @JvmField var waitsForOthers: Boolean = false
  @JvmField var dependencyMap: DependencyMap? = null

  abstract fun isCompatibleWith(other: ListAdapter): Boolean

  abstract fun blocks(other: ListAdapter): Boolean

  abstract fun waitsForFailureOf(other: ListAdapter): Boolean

  abstract fun acceptsSimultaneousWith(other: ListAdapter): Boolean
}
