package app.core.ui.input

/** The paste receiver of the code inputs (the same contract as the input fields' one). */
interface PasteCallback : app.ui.input.paste.PasteCallback
