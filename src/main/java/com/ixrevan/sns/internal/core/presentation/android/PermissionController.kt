/*
 * Tracks a permission check as a small state machine kept in a SavedStateHandle, so the state
 * outlives recreation. The state is either idle or Checking. Checking holds the permissions last
 * seen, whether runtime permissions were requested, whether the set changed, and an attempt count.
 * Writes go through the SavedStateDelegate, and state exposes the same key as a StateFlow. Callers
 * begin with startChecking, pass each result to updatePermissions, and call reset to return to
 * idle.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.presentation.common.PermissionContract
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate

internal class PermissionController(savedStateHandle: SavedStateHandle) : PermissionContract {

    //region Models

    sealed interface State : PermissionContract.BaseState, Parcelable

    object IdleState : State {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a single marker int. createFromParcel reads it back so the parcel position
            // stays aligned for anything read after it.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Creator<IdleState> = object : Creator<IdleState> {
            override fun createFromParcel(source: Parcel): IdleState {
                source.readInt()
                return IdleState
            }

            override fun newArray(size: Int): Array<IdleState?> {
                return arrayOfNulls(size)
            }

        }
    }

    data class Checking(
        val permissions: Set<Parcelable>,
        val askedForRuntimePermissions: Boolean,
        val permissionsChanged: Boolean = false,
        val attempt: Int = 0
    ) : State {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match the reads in createFromParcel: size, each element, the
         * two flags as 0 or 1, then attempt.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(permissions.size)
            permissions.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(if (askedForRuntimePermissions) 1 else 0)
            parcel.writeInt(if (permissionsChanged) 1 else 0)
            parcel.writeInt(attempt)
        }

        companion object CREATOR : Parcelable.Creator<Checking> {
            // Elements are stored as read, including nulls
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Checking {
                val permissionsSize = parcel.readInt()
                return Checking(permissions = LinkedHashSet<Parcelable?>(permissionsSize).apply {
                    repeat(permissionsSize) {
                        @Suppress("DEPRECATION")
                        add(parcel.readParcelable(Checking::class.java.classLoader))
                    }
                } as Set<Parcelable>,
                    askedForRuntimePermissions = parcel.readInt() != 0,
                    permissionsChanged = parcel.readInt() != 0,
                    attempt = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Checking?> = arrayOfNulls(size)
        }
    }

    //endregion

    private val stateHolder = SavedStateDelegate<PermissionController.State>(
        savedStateHandle = savedStateHandle,
        key = "PERMISSION_CONTROLLER_STATE",
        defaultValue = PermissionController.IdleState
    )
    private var _state by stateHolder

    /**
     * Reads the same key the delegate writes, so each assignment to _state is emitted here. It
     * starts from the stored state if there is one, or IdleState if not.
     */
    override val state = savedStateHandle.getStateFlow(
        initialValue = currentState,
        key = "PERMISSION_CONTROLLER_STATE"
    )

    fun reset() {
        _state = IdleState
    }

    val currentState: PermissionController.State
        get() = _state

    /**
     * Replaces any earlier check, so the attempt count restarts at 0 and the runtime-request flag
     * is cleared.
     */
    fun startChecking(permissions: Set<Parcelable>) {
        _state = Checking(
            permissions = permissions,
            askedForRuntimePermissions = false
        )
    }

    fun updatePermissions(permissions: Set<Parcelable>, hasRequestedMissingPermissions: Boolean) {
        // Ignored unless a check is in progress, so results that arrive after reset or before
        // startChecking are dropped.
        val checkingState = currentState as? Checking ?: return

        val newState = checkingState.copy(
            permissions = permissions,
            permissionsChanged = checkingState.permissions != permissions,
            attempt = checkingState.attempt + 1
        )

        // The request flag only moves from false to true, and a later call with false keeps it.
        // For example, Checking({A}, false, attempt 0) updated with {A, B} and true gives
        // permissionsChanged true, attempt 1 and askedForRuntimePermissions true.
        _state = if (hasRequestedMissingPermissions) newState.copy(askedForRuntimePermissions = true) else newState
    }

    internal companion object
}
