/*
 * Plain mutable holders with no logic; callers may replace either field at any time.
 */
package app.camera.bridge

/**
 * The state of a search bar: [stateHolder] holds, in its field [Holder.b], the animation state
 * of its expansion, or is null while the bar has none.
 */
class SearchBarState(@JvmField var stateHolder: Holder? = null) {
    class Holder(@JvmField var b: Any? = null)
}
