package sensors

/** Holds the sensor service (a SensorManager, or null where the device has none). */
class SensorManagerHolder(@JvmField val sensorManager: Any?)
