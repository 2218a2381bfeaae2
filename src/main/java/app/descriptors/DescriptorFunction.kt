/*
 * Picks its behaviour from kind: kind 0, used by INSTANCE, casts the argument to Declaration and
 * returns its target(); any other kind casts it to Element and returns what a_2.l gives back.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2
import model.Declaration
import model.Element

class DescriptorFunction(
    private val kind: Int,
) : (Any) -> Any? {

    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val declaration = p1 as Declaration
                a_2.a
                declaration.target()
            }
            else -> a_2.l(p1 as Element)
        }
    }

    companion object {
        val INSTANCE = DescriptorFunction(0)
    }

}
