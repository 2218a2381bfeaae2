/*
 * Its companion initializer sets initMarker to zero and then evaluates RegisteredComponent's class
 * name.
 */
package app.init

abstract class ModuleRegistry {
  companion object {
    @JvmField val initMarker: Int

    init {
      initMarker = 0
      RegisteredComponent::class.simpleName
    }
  }
}
