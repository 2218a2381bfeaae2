// Stand-in for bytes.SelectOptions, a shrunk JSON reader options class (Moshi's JsonReader.Options)
// under a short name; marker is read so that the class is initialised.
package bytes

object SelectOptions {
  @JvmField val marker = Any()
}
