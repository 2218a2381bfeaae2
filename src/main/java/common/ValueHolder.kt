package common

/** Holds one service (here the UserManager) for a collector. */
class ValueHolder(@JvmField val value: Any?)
