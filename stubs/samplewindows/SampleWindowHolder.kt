// Stand-in for samplewindows.SampleWindowHolder, a shrunk holder of an outside library under a
// short name: the Faye client options it carries.
package samplewindows

class SampleWindowHolder(@JvmField val options: Map<String, Any?> = emptyMap())
