// Stand-in for rollouts.RolloutsSnapshot, Firebase Remote Config's RolloutsState under a short name.
package rollouts

class RolloutsSnapshot(val rolloutAssignments: Set<RolloutAssignment>)
