/*
 * Provides a delegated property that, after each assignment, reports a change to its
 * StackConfigOwner through markChanged with one value chosen by the integer kind. Kinds 0–4 report
 * 16, 5–6 report 32, 7–9 and 11 report 2, 10 and 13–14 report 1, 12 reports 4, and 15–18 plus any
 * other kind report 8. Reassigning an unchanged value reports nothing, but some kinds test
 * identity where others test equality.
 */
package stackconfig

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Holds the value as Any?, so whoever reads it casts it to the type its kind carries; owner and
 * kind are vals and stay fixed for the delegate's life.
 */
class ChangeFlagProperty(
    initialValue: Any?,
    val owner: StackConfigOwner,
    val kind: Int,
) : ObservableProperty<Any?>(initialValue) {

    /**
     * Kind 12 starts as an empty string and every other kind as false, so assigning that same
     * default first triggers no report for kinds compared by equality.
     */
    constructor(owner: StackConfigOwner, kind: Int) : this(
        if (kind == 12) "" else false,
        owner,
        kind,
    )

    /**
     * Starts the value at null whatever the Boolean argument is; the argument only selects this
     * overload.
     */
    constructor(owner: StackConfigOwner, kind: Int, nullInitial: Boolean) : this(
        null,
        owner,
        kind,
    )

    /**
     * ObservableProperty calls this after newValue is already stored, so markChanged can read the
     * new value through the property. Example: a kind 12 property going from "" to "title" calls
     * markChanged(4), while assigning "" again calls nothing.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> {
                // Equality check: replacing a value with an equal but distinct object, such as a
                // new list holding the same items, reports nothing.
                if (oldValue != newValue) {
                    owner.markChanged(16)
                }
                return
            }
            1 -> {
                if (oldValue != newValue) {
                    owner.markChanged(16)
                }
                return
            }
            2 -> {
                if (oldValue != newValue) {
                    owner.markChanged(16)
                }
                return
            }
            3 -> {
                if (oldValue != newValue) {
                    owner.markChanged(16)
                }
                return
            }
            4 -> {
                if (oldValue != newValue) {
                    owner.markChanged(16)
                }
                return
            }
            5 -> {
                if (oldValue != newValue) owner.markChanged(32)
                return
            }
            6 -> {
                if (oldValue != newValue) {
                    owner.markChanged(32)
                }
                return
            }
            7 -> {
                // Identity check, shared by kinds 7–11 and the fallback: an equal but distinct
                // object, for example a second boxed 1.0, still reports a change, and only the
                // very same reference is skipped.
                if (oldValue !== newValue) {
                    owner.markChanged(2)
                }
                return
            }
            8 -> {
                if (oldValue !== newValue) {
                    owner.markChanged(2)
                }
                return
            }
            9 -> {
                if (oldValue !== newValue) {
                    owner.markChanged(2)
                }
                return
            }
            10 -> {
                if (oldValue !== newValue) {
                    owner.markChanged(1)
                }
                return
            }
            11 -> {
                if (oldValue !== newValue) {
                    owner.markChanged(2)
                }
                return
            }
            12 -> {
                // Kind 12 is the only kind that reports 4.
                if (oldValue != newValue) owner.markChanged(4)
                return
            }
            13 -> {
                if (oldValue != newValue) {
                    owner.markChanged(1)
                }
                return
            }
            14 -> {
                if (oldValue != newValue) {
                    owner.markChanged(1)
                }
                return
            }
            15 -> {
                if (oldValue != newValue) {
                    owner.markChanged(8)
                }
                return
            }
            16 -> {
                if (oldValue != newValue) {
                    owner.markChanged(8)
                }
                return
            }
            17 -> {
                if (oldValue != newValue) {
                    owner.markChanged(8)
                }
                return
            }
            18 -> {
                if (oldValue != newValue) {
                    owner.markChanged(8)
                }
                return
            }
            else -> {
                // Any kind outside 0–18, negative ones included, lands here and reports 8 whenever
                // the reference changes.
                if (oldValue !== newValue) {
                    owner.markChanged(8)
                }
                return
            }
        }
    }
}
