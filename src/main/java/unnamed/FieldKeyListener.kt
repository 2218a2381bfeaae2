/*
 * Text-change callback for one PIN digit field; it records each field's last single digit in the
 * PIN input's scratch strings and reads it back when the field is typed over.
 */
package unnamed

import com.galtedex.uikit.PinCodeInput

/**
 * Text action of one digit field of a PIN input. [caseId] names the field as the input registers
 * them: 3, 4, 5, 0, 1, 2 for the first to the sixth field. A typed digit replaces the field's
 * previous digit and moves focus to the next field; an emptied field moves focus back; six
 * characters at once (a paste) fill the whole code.
 */
class FieldKeyListener(private val caseId: Int, private val pin: PinCodeInput) : (CharSequence, Int, Int, Int) -> Unit {

    /**
     * Turns caseId into a position: 3 gives 0, 5 gives 2, 0 gives 3 and 2 gives 5.
     */
    private val position: Int = (caseId + 3) % 6

    override fun invoke(text: CharSequence, start: Int, before: Int, count: Int) {
        val fields = listOf(pin.digitField1, pin.digitField2, pin.digitField3, pin.digitField4, pin.digitField5, pin.digitField6)
        val field = fields[position]
        val value = text.toString()
        when {
            // Six characters fill the whole code, whichever field received them.
            value.length == 6 -> pin.fillCode(value)
            value.length > 1 -> {
                // With two to five characters, the previous digit is passed to removeFirstMatch
                // and only the last character of its result stays, for example "7" from "37".
                val typed = PinCodeInput.removeFirstMatch(pin, value, previous())
                field.setText(typed.takeLast(1))
            }
            value.length == 1 -> {
                remember(value)
                if (pin.hasError) {
                    PinCodeInput.clearErrors(pin)
                }
                // The last field keeps focus; only the earlier fields move it on.
                if (position < fields.size - 1) {
                    fields[position + 1].input.requestFocus()
                }
            }
            else -> {
                remember("")
                // Emptying the first field leaves focus where it is.
                if (position > 0) {
                    fields[position - 1].input.requestFocus()
                }
            }
        }
    }

    private fun previous(): String = when (position) {
        0 -> pin.scratchA
        1 -> pin.scratchB
        2 -> pin.scratchC
        3 -> pin.scratchD
        4 -> pin.scratchE
        else -> pin.scratchK
    }

    private fun remember(value: String) {
        when (position) {
            0 -> pin.scratchA = value
            1 -> pin.scratchB = value
            2 -> pin.scratchC = value
            3 -> pin.scratchD = value
            4 -> pin.scratchE = value
            else -> pin.scratchK = value
        }
    }
}
