// Stand-in for hooks.Hook, a shrunk marker interface of an outside library under a short name;
// nothing of it is called.
package hooks

interface Hook
