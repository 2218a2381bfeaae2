/*
 * Names the theme keys that the SDK reads. Each color, typography and metric element carries the
 * string key that ThemeHelper looks up in the theme's maps. TextAlignment lists the alignment
 * strings that getGravity recognises.
 */
package com.ixrevan.sns.core.theme

/** A color of the SDK's theme, by the name that the host's theme gives it. */
enum class SNSColorElement(val value: String) {
    /**
     * The value strings, not the enum names, are the lookup keys, so a theme keyed by an old
     * string stops matching once a value changes.
     */
    BACKGROUND_COMMON("backgroundCommon"),
    CONTENT_STRONG("contentStrong"),
    CONTENT_WEAK("contentWeak"),
    CONTENT_LINK("contentLink"),
    FIELD_TINT("fieldTint"),
    ALERT_TINT("alertTint"),
    PROGRESS_BAR_TINT("progressBarTint"),
    BOTTOM_SHEET_BACKGROUND("bottomSheetBackground"),
}

/** A text style of the theme. */
enum class SNSTypographyElement(val value: String) {
    HEADLINE1("headline1"),
    HEADLINE2("headline2"),
    SUBTITLE2("subtitle2"),
    BODY("body"),
}

/** A metric (a size, an alignment) of the theme. */
enum class SNSMetricElement(val value: String) {
    SCREEN_HEADER_ALIGNMENT("screenHeaderAlignment"),
    SECTION_HEADER_ALIGNMENT("sectionHeaderAlignment"),
    DOCUMENT_TYPE_CARD_STYLE("documentTypeCardStyle"),
    BOTTOM_SHEET_CORNER_RADIUS("bottomSheetCornerRadius"),
}

/** The values that a theme metric takes. */
object SNSThemeMetric {
    /**
     * getGravity compares these strings exactly, so case matters: "Left" matches none of them.
     */
    enum class TextAlignment(val value: String) {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right"),
        NATURAL("natural"),
    }
}
