/*
 * IndexedInvoker is a no-argument function whose behaviour is fixed by the integer kind it was
 * built with. Each call to invoke switches on that kind, casts target to the type that branch
 * expects, and then does one of four things: forwards to a helper, builds a wrapper object, reads
 * a state value, or performs a side effect and returns Unit. A target of the wrong type for its
 * kind throws ClassCastException. Kind 10 chains into a second IndexedInvoker stored on its
 * handler.
 */
package app.mapping

import androidx.compose.animation.core.e_2
import androidx.lifecycle.g_2
import androidx.lifecycle.m
import androidx.lifecycle.q0_2
import bundles.BundleBuilder
import coil.compose.AsyncImagePainter
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.Q_2
import com.facebook.react.uimanager.events.EventDispatcher
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetPresentationState
import expo.modules.clipboard.ClipboardImageKt
import expo.modules.clipboard.ClipboardModule
import expo.modules.keepawake.KeepAwakeModule
import expo.modules.kotlin.ExpoBridgeModule
import expo.modules.kotlin.ModuleHolder
import expo.modules.kotlin.activityresult.DataPersistor
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.TypeConverterComponent
import expo.modules.kotlin.types.descriptors.TypeDescriptorKt
import expo.modules.location.LocationModule
import expo.modules.logbox.ExpoLogBoxSurfaceDelegate
import expo.modules.ui.state.ObservableState
import expo.modules.ui.textfield.TextFieldSharedKt
import formsheet.ProcessingCallback
import geometry.PackedSize
import images.ProxyCodes
import java.io.BufferedOutputStream
import kotlin.collections.O_2
import locals.LocalReader
import motion.AnimatedValue
import nodes.EdgeValues
import nodes.LocalKeys
import nodes.LocalValueNode
import payments.GooglePayProvisioningTokenInfoFactory
import risk.RiskModuleSpec
import risk.RiskModuleSpecCompanion
import app.runtime.AnchoredState
import saving.SaveableEntry
import saving.SaverScope
import scope.CoroutineScopeHolder
import screenevents.EventContext
import screenevents.SheetEvent
import screenevents.SheetEventEmitter
import screens.SheetSource
import sheet.SheetAnimationHolder
import typeinfo.KTypeRef
import zendesk.ui.android.conversation.quickreply.QuickReplyOptionView

/**
 * kind picks the branch. Values 0 through 28 each have their own case, and any other value falls
 * to the else branch, which treats target as a SaveableEntry.
 */
class IndexedInvoker(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> QuickReplyOptionView.c(target as QuickReplyOptionView)
        1 -> (target as AnimatedValue).currentValue()
        2 -> SheetAnimationHolder(target as SheetSource)
        3 -> RiskModuleSpec(target as RiskModuleSpecCompanion)
        4 -> e_2.g((target as CoroutineScopeHolder).coroutineContext)
        // The invoker returns the captured target unchanged, so it works as a constant supplier.
        5 -> target
        6 -> {
            (target as g_2).m = null
            Unit
        }
        7 -> m.j(target as q0_2)
        // The size is read from sizeState three separate times rather than once. Null is returned
        // for the unset sentinel or an empty size, and only a usable size reaches sizeMapper.
        8 -> {
            val factory = target as GooglePayProvisioningTokenInfoFactory
            val sizeState = factory.sizeState as AnchoredState
            // 9205357640488583168L is the packed sentinel for an unset size
            if ((sizeState.value as PackedSize).packed == 9205357640488583168L ||
                PackedSize.isEmpty((sizeState.value as PackedSize).packed)
            ) {
                null
            } else {
                factory.sizeMapper.map((sizeState.value as PackedSize).packed)
            }
        }
        9 -> {
            val emitter = target as SheetEventEmitter
            // The context comes from a delegated property, using the first entry of
            // SheetEventEmitter.properties. When that context is null, no event is dispatched and
            // the call still returns Unit.
            val context = emitter.contextDelegate.getValue(emitter, SheetEventEmitter.properties[0]) as EventContext?
            if (context != null) {
                (context.eventDispatcher as EventDispatcher).c(
                    SheetEvent(Q_2.e(context.reactContext as ReactContext), context.viewId, 2),
                )
            }
            Unit
        }
        // The body runs only while the sheet is neither dismissing nor dismissed, so repeated
        // calls during dismissal do not run onDismissed again. onDismissed runs before pending is
        // cleared and refresh is called, so the callback still sees pending set to true.
        10 -> {
            val handler = target as ProcessingCallback
            val state = handler.presentationState as FormSheetPresentationState
            if (state != FormSheetPresentationState.DISMISSING &&
                state != FormSheetPresentationState.DISMISSED
            ) {
                (handler.onDismissed as IndexedInvoker).invoke()
                handler.pending = false
                handler.refresh()
            }
            Unit
        }
        // Kinds 11 through 24 simply cast target and forward to a helper, returning whatever that
        // helper returns.
        11 -> ClipboardImageKt.c(target as BufferedOutputStream)
        12 -> ClipboardModule.b(target as ClipboardModule)
        13 -> KeepAwakeModule.b(target as KeepAwakeModule)
        14 -> ExpoBridgeModule.a(target as ExpoBridgeModule)
        15 -> ModuleHolder.a(target as ModuleHolder)
        16 -> DataPersistor.a(target as DataPersistor)
        17 -> expo.modules.kotlin.modules.Module.a(target as expo.modules.kotlin.modules.Module)
        18 -> ObjectDefinitionBuilder.a(target as Array<Pair<*, *>>)
        19 -> AnyType.a(target as AnyType)
        20 -> TypeConverterComponent.a(target as TypeConverterComponent)
        21 -> TypeDescriptorKt.b(target as KTypeRef)
        22 -> LocationModule.b(target as LocationModule)
        23 -> ExpoLogBoxSurfaceDelegate.a(target as ExpoLogBoxSurfaceDelegate)
        24 -> TextFieldSharedKt.f(target as ObservableState)
        // The optional callback x runs only when it is present, but true is returned either way.
        25 -> {
            (target as androidx.compose.foundation.d_2).x?.invoke()
            true
        }
        // A null EdgeValues clears both source and resolved. A non-null value is stored raw in
        // source, and its four components build resolved.
        26 -> {
            val node = target as LocalValueNode
            val value = LocalReader.read(node, LocalKeys.current) as EdgeValues?
            node.source = value
            node.resolved = if (value != null) {
                androidx.compose.foundation.c_2(value.first, value.second, value.third, value.fourth)
            } else {
                null
            }
            Unit
        }
        // Reads the current value held in the painter's state field m.
        27 -> ((target as AsyncImagePainter).m as AnchoredState).value as ProxyCodes
        // An unset value fails with IllegalArgumentException before save is reached. The scope
        // itself is passed to saver.save as the first argument.
        28 -> {
            val scope = target as SaverScope
            val saver = scope.saver
            val value = scope.value ?: throw IllegalArgumentException("Value should be initialized")
            saver.save(scope, value)
        }
        else -> {
            // With no writer there is nothing to save, so the result is null. Otherwise the writer
            // fills a fresh empty bundle.
            val writer = (target as SaveableEntry).stateWriter
            if (writer != null) {
                O_2.d()
                val bundle = BundleBuilder.bundleOf(*arrayOf<Pair<String, Any?>>())
                writer.writeTo(bundle)
                // An empty bundle is reported as no saved state
                if (bundle.isEmpty()) null else bundle
            } else {
                null
            }
        }
    }
}
