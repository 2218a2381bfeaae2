// Stand-in for rollouts.RolloutAssignment, Firebase Remote Config's RolloutAssignment under a short
// name: one rollout's variant and the parameter it sets.
package rollouts

data class RolloutAssignment(
  val rolloutId: String,
  val variantId: String,
  val parameterKey: String,
  val parameterValue: String,
  val templateVersion: Long,
) {
  companion object {
    @JvmField val marker = Any()
  }
}
