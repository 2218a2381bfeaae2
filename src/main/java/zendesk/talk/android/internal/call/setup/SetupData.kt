/*
 * Bundles whether permissions were granted with a line status result.
 */
package zendesk.talk.android.internal.call.setup

import zendesk.talk.android.LineStatusResult

internal data class SetupData(
    val permissionsGranted: Boolean,
    val lineStatusResult: LineStatusResult
)
