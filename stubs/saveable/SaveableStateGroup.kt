// Stand-in for saveable.SaveableStateGroup, a shrunk group of Compose's saveable state registry
// (outside code) under a short name; its callers only check that a value is one.
package saveable

interface SaveableStateGroup
