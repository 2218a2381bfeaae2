// Stand-in for bytes.OptionsFactory, Okio's Options.of under a short name.
package bytes

import okio.ByteString
import okio.Options

object OptionsFactory {
  @JvmStatic
  fun of(strings: Array<ByteString?>): Options = Options.of(*strings.map { it!! }.toTypedArray())
}
