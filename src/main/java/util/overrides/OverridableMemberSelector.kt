/*
 * An abstract selector reports outcomes through onResult and onError, and its companion filters
 * overridable member handles. Filtering relies on OverrideResolver to group and rank the handles,
 * using descriptors obtained from the caller's lookup function.
 */
package util.overrides

import app.dispatch4.ComponentHolder
import descriptors.MemberDescriptor
import resolution.ConflictCallback
import resolution.OverrideResolver
import sets.CompactSet
import java.util.LinkedList

abstract class OverridableMemberSelector {

    abstract fun onResult(overridable: ComponentHolder)

    abstract fun onError(error: Throwable)

    companion object {
        @JvmField
        var state: SelectorState? = null

        /**
         * Keeps the most specific member of each group of members overridable by each other,
         * together with the members of the group that the chosen one is not more specific than.
         */
        @JvmStatic
        fun filterOverridable(overridables: Collection<Any?>, descriptorByHandle: (Any?) -> MemberDescriptor): Collection<Any?> {
            // With zero or one member there is nothing to compare, so the same collection instance
            // is returned.
            if (overridables.size <= 1) return overridables
            // A mutable copy serves as the work queue, so the caller's collection is left
            // unchanged.
            val filteredMembers = LinkedList(overridables)
            val result = CompactSet.create<Any?>()
            while (!filteredMembers.isEmpty()) {
                val candidate = filteredMembers.removeFirst()
                // Created fresh for each candidate. ConflictCallback collects handles that clash
                // during extraction, and later the members that the chosen one does not beat are
                // added to it as well.
                val conflictedHandles = CompactSet.create<Any?>()
                val overridable = OverrideResolver.extractMembersOverridableInBothWays(
                    candidate, filteredMembers, descriptorByHandle, ConflictCallback(conflictedHandles, 1)
                )
                // A group of one with no clashes needs no ranking and goes straight into the
                // result.
                if (overridable.size == 1 && conflictedHandles.isEmpty()) {
                    val newMember = overridable.single()
                    result.add(newMember)
                    continue
                }
                val chosenMember = OverrideResolver.selectMostSpecific(overridable, descriptorByHandle)
                val chosenDescriptor = descriptorByHandle.invoke(chosenMember)
                // Example: from group {A, B, C}, A is chosen; if A is not more specific than C,
                // then C joins the conflicts and both A and C are added to the result.
                for (memberDescriptor in overridable) {
                    if (!OverrideResolver.isMoreSpecific(
                            chosenDescriptor,
                            descriptorByHandle.invoke(memberDescriptor)
                        )
                    ) {
                        conflictedHandles.add(memberDescriptor)
                    }
                }
                if (!conflictedHandles.isEmpty()) {
                    result.addAll(conflictedHandles)
                }
                result.add(chosenMember)
            }
            return result
        }
    }
}
