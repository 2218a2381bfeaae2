/*
 * Adapts a caller-owned result holder to a depth-first traversal's node handler, in one of two
 * modes chosen by constructor. With an ObjectRef, the first node accepted by the predicate is
 * stored and returned. With a BooleanArray, only whether any node matched is recorded. In both
 * modes the Boolean returned before each node's children lets the walk stop descending once a
 * match exists. Because the holder comes from the caller, a holder that already has a value ends
 * descent at the first node.
 */
package app.descriptors

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as Element
import kotlin.reflect.jvm.internal.impl.utils.DFS.NodeHandler as ValueConsumer

class PredicateSearchConsumer : ValueConsumer<Any, Any?> {

    /**
     * 0 means state is a Ref.ObjectRef; 1 means state is a BooleanArray whose slot 0 is the found
     * flag.
     */
    private val kind: Int
    private val predicate: (Any) -> Boolean
    private val state: Any

    constructor(predicate: (Any) -> Boolean, state: Ref.ObjectRef<*>) {
        this.kind = 0
        this.state = state
        this.predicate = predicate
    }

    constructor(predicate: (Any) -> Boolean, state: BooleanArray) {
        this.kind = 1
        this.predicate = predicate
        this.state = state
    }

    override fun afterChildren(p1: Any) {
        when (kind) {
            0 -> {
                p1 as Element
                @Suppress("UNCHECKED_CAST")
                val state = state as Ref.ObjectRef<Any?>
                // The null check keeps the first match, so later matching nodes never overwrite
                // it.
                if (state.element == null && predicate(p1)) {
                    state.element = p1
                }
            }
        }
    }

    override fun beforeChildren(p1: Any): Boolean {
        when (kind) {
            0 -> p1 as Element
            else -> {
                val state = state as BooleanArray
                if (predicate(p1)) {
                    state[0] = true
                }
                // Stops descent from the node that matched. For example, if node B matches,
                // state[0] becomes true, false is returned, and B's children are skipped.
                return !state[0]
            }
        }
        // In mode 0 a match is stored only in afterChildren, so a node's own match cannot stop
        // descent into its own children. It does stop descent under every node visited afterwards.
        return (state as Ref.ObjectRef<*>).element == null
    }

    override fun result(): Any? {
        return when (kind) {
            // Null when no node matched in mode 0; in mode 1 it is false until some node matched.
            0 -> (state as Ref.ObjectRef<*>).element as Element?
            else -> (state as BooleanArray)[0]
        }
    }
}
