// Stand-in for appliers.Applier, a shrunk configurator of an outside library under a short name:
// it applies itself to a request builder.
package appliers

interface Applier {
  fun apply(builder: Builder)
}
