// Stand-in for items.ItemValue, a shrunk item type of an outside library under a short name; its
// callers only check that a value is one.
package items

interface ItemValue
