// Stand-in for config.ConfigSnapshot, Firebase Remote Config's ConfigContainer under a short name:
// the fetched values, the rollouts' metadata and the template version.
package config

import org.json.JSONArray
import org.json.JSONObject

class ConfigSnapshot(
  @JvmField val configValues: JSONObject,
  @JvmField val rolloutMetadata: JSONArray = JSONArray(),
  @JvmField val templateVersion: Long = 0L,
)
