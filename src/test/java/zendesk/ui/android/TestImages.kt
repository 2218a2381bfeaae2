package zendesk.ui.android

import android.util.Base64

/** A 3 x 2 red PNG for the views that show images. */
val redPng: ByteArray = Base64.decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==",
    Base64.DEFAULT,
)
