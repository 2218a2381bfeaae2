// Stand-in for appliers.Builder, a shrunk request builder of an outside library under a short name.
package appliers

interface Builder
