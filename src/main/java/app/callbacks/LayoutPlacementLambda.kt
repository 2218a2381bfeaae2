/*
 * Bundles five placement or rendering routines into one function object. The private constructor
 * stores up to six captured values in generic fields, and invoke casts them back according to
 * caseIndex. The public constructors fix that index at 2, 3 or 4, while the file-content
 * constructor takes it from the caller. Cases 0 and 1 expect a FileRendering argument and the
 * others a PlacementScope, so the argument must match how the object was built or the casts throw.
 */
package app.callbacks

import androidx.compose.material3.K_2
import androidx.compose.material3.L_2
import androidx.compose.ui.unit.LayoutDirection
import app.alignment.SimpleAlignment
import app.camera.bridge.Dimens
import app.geometry.PackedOffset
import app.geometry.PackedSize
import app.layout.MeasureScope
import app.layout.Placeable
import app.layout.PlacementScope
import app.ui.render.AlignmentPolicy
import app.ui.render.ChildParentData
import app.ui.render.OffsetPolicy
import zendesk.conversationkit.android.model.MessageContent
import zendesk.messaging.android.internal.conversationscreen.delegates.FileMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.android.conversation.file.FileRendering

/** Placement callback whose [caseIndex] selects which captured layout is placed or rendered. */
class LayoutPlacementLambda private constructor(
    val subject: Any?, val holder: Any?, val sizeParam: Int, val extra: Any?, val offsetParam: Int, val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * Leading and trailing lists go into subject and extra and the policy into holder; invoke uses
     * offsetParam as the row height for vertical centring.
     */
    constructor(leading: ArrayList<Placeable>, policy: K_2, sizeParam: Int, trailing: ArrayList<Placeable>, offsetParam: Int) : this(leading, policy, sizeParam, trailing, offsetParam, 2)
    /**
     * Stores container as holder and function as extra; caseIndex must be 0 for
     * MessageContent.File or 1 for MessageContent.FileUpload to match the casts in invoke.
     */
    constructor(content: MessageContent, sizeParam: Int, offsetParam: Int, container: MessageLogEntry.FileMessageContainer, function: (Any?) -> Any?, caseIndex: Int) : this(content, container, sizeParam, function, offsetParam, caseIndex)
    constructor(policy: OffsetPolicy, sizeParam: Int, placeable: Placeable, offsetParam: Int, scope: MeasureScope) : this(policy, placeable, sizeParam, scope, offsetParam, 4)
    constructor(placeables: Array<Placeable>, policy: AlignmentPolicy, sizeParam: Int, offsetParam: Int, offsets: IntArray) : this(placeables, policy, sizeParam, offsets, offsetParam, 3)
    /**
     * Any index other than 0 to 3 runs the last branch, which packs the free space (sizeParam −
     * width and offsetParam − height) into one Long, x in the high 32 bits and y in the low 32
     * bits: 100 − 60 and 50 − 20 give (40 shl 32) or 30. The policy callback maps that value and
     * the layout direction to the offset used for placement.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> FileMessageContainerAdapterDelegate.ViewHolder.g(subject as MessageContent.File, sizeParam, offsetParam, holder as MessageLogEntry.FileMessageContainer, extra as (Any?) -> Any?, arg as FileRendering)
        1 -> FileMessageContainerAdapterDelegate.ViewHolder.c(subject as MessageContent.FileUpload, sizeParam, offsetParam, holder as MessageLogEntry.FileMessageContainer, extra as (Any?) -> Any?, arg as FileRendering)
        // Leading children sit at x 0, and trailing ones start after the inset plus L_2.a in
        // pixels plus policy.c's value, or sizeParam when c is null; both use y = (offsetParam −
        // height) / 2, so 48 and 20 give 14.
        2 -> { val leading = subject as ArrayList<Placeable>; val policy = holder as K_2; val trailing = extra as ArrayList<Placeable>; val scope = arg as PlacementScope; for (placeable in leading) { PlacementScope.placeAt(scope, placeable, 0, (offsetParam - placeable.height) / 2) }; val start = scope.roundToPx(Dimens.inset) + scope.roundToPx(L_2.a) + (policy.c?.let { (it.d() as Number).toInt() } ?: sizeParam); for (placeable in trailing) { scope.place(placeable, start, (offsetParam - placeable.height) / 2, 0.0f) }; Unit }
        // index is bumped before use so offsets[index − 1] belongs to the current child. A child's
        // own cross-axis alignment takes precedence, otherwise the policy's SimpleAlignment places
        // it within sizeParam, and direction is fixed to Ltr.
        3 -> { val placeables = subject as Array<Placeable>; val policy = holder as AlignmentPolicy; val offsets = extra as IntArray; val scope = arg as PlacementScope; var index = 0; for (placeable in placeables) { index++; val parentData = placeable.parentData(); val alignment = if (parentData is ChildParentData) parentData.crossAxisAlignment else null; val y = alignment?.align(sizeParam, placeable.height, LayoutDirection.Ltr, placeable, offsetParam) ?: (policy.alignment as SimpleAlignment).align(placeable.height, sizeParam); PlacementScope.placeAt(scope, placeable, offsets[index - 1], y) }; Unit }
        else -> { val policy = subject as OffsetPolicy; val placeable = holder as Placeable; val measureScope = extra as MeasureScope; val scope = arg as PlacementScope; val callback = policy.alignmentCallback; val width = placeable.width; val value = sizeParam - width; val height = placeable.height; val value2 = offsetParam - height; val alignSelf = (value.toLong() shl 32) or (value2.toLong() and 0xFFFFFFFFL); PlacementScope.placeAtOffset(scope, placeable, (callback.invoke(PackedSize(alignSelf), measureScope.layoutDirection) as PackedOffset).packedValue); Unit }
    }
}
