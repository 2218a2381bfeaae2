// Stand-in for rollouts.RolloutAssignmentBuilder, the AutoValue builder of Firebase Remote Config's
// RolloutAssignment under a short name: bit 1 of fieldsSet marks templateVersion set.
package rollouts

class RolloutAssignmentBuilder {
  var rolloutId: String? = null
  var variantId: String? = null
  var parameterKey: String? = null
  var parameterValue: String? = null
  var templateVersion: Long = 0L
  var fieldsSet: Byte = 0

  fun build(): RolloutAssignment {
    check(fieldsSet.toInt() and 1 == 1) { "Missing required properties: templateVersion" }
    // Unlike AutoValue: null fields throw NullPointerException; null parameterValue becomes empty.
    return RolloutAssignment(rolloutId!!, variantId!!, parameterKey!!, parameterValue ?: "", templateVersion)
  }
}
