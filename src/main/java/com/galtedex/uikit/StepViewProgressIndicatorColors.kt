package com.galtedex.uikit

/**
 * The Kotlin form of [StepViewProgressIndicator.setColors] with its defaults: a colour not given
 * keeps the indicator's current one.
 */
fun StepViewProgressIndicator.setColors(bgColor: Int? = null, progressColor: Int? = null) =
    StepViewProgressIndicator.setColors(
        this, bgColor ?: 0, progressColor ?: 0,
        (if (bgColor == null) 1 else 0) or (if (progressColor == null) 2 else 0),
    )
