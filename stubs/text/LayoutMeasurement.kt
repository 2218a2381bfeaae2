// Stand-in for text.LayoutMeasurement, a shrunk Compose text layout holder (outside code, short
// name): the Android text layout of the field, or null before the first layout.
package text

import android.text.Layout

class LayoutMeasurement(@JvmField val value: Layout?)
