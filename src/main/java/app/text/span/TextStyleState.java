package app.text.span;

import app.util.DensityUtil;

import com.facebook.react.uimanager.ReactAccessibilityDelegate;
import com.facebook.react.views.text.TextTransform;

public final class TextStyleState {
  public String fontFamily;
  public String fontStyle;
  public int roundedFontSize;
  public float textShadowRadius;
  public float textShadowOffsetX;
  public float textShadowOffsetY;
  public float letterSpacing;
  public float fontSize;
  public boolean isHyphenated;
  public float lineHeight;
  public float lineHeightRaw;
  public float lineHeightPx;
  public Integer color;
  public Integer backgroundColor;
  public ReactAccessibilityDelegate.Role role;
  public boolean isSelectable;
  public boolean incl;
  public boolean allowFontScaling;
  public boolean hasMaxFontSizMltpl;
  public float maxFontSize;
  public int textBreakStrategy;
  public int justificationMode;
  public int numberOfLines;
  public ReactAccessibilityDelegate.AccessibilityRole accessibilityRole;
  public TextTransform textTransform;

  /**
   * Computes the line height expressed as a ratio relative to the font size.
   *
   * <p>This method converts the raw line height value to pixels, depending on whether
   * {@code hasMaxFontSizMltpl} is set, and then divides it by the rounded font size
   * to obtain the relative ratio.</p>
   *
   * @return the line height ratio relative to the font size
   * @throws IllegalArgumentException if the rounded font size is not a positive value
   */
  public final float getLineHeightRatio() {
    // Reads lineHeightRaw, which setLineHeight also writes; SP conversion passes NaN as the
    // limit, not maxFontSize.
    final float lineCap = hasMaxFontSizMltpl ? DensityUtil.spToPxLimited(lineHeightRaw, Float.NaN) :
      DensityUtil.dpToPx(lineHeightRaw);
    final int cntx = roundedFontSize;
    // Rejects -1 (set for an unset font size), 0 (the field's default) and other non-positive
    // values, so no zero division occurs.
    if (cntx <= 0) {
      String msg = "FontSize should be a positive value. Current value: ";
      msg += cntx;
      throw new IllegalArgumentException(msg);
    }
    // For example, a 24px line height over a 16px font gives 1.5.
    return lineCap / (float) cntx;
  }

  /**
   * Sets the font size for the text.
   * <p>
   * This method updates both the {@code fontSize} and {@code roundedFontSize} values.
   * If the provided font size is not equal to -1, it performs the following:
   * <ul>
   *   <li>Converts the font size to pixels, treating it as scale-independent pixels (SP) limited by
   *       {@code maxFontSize} or as density-independent pixels (DP), based on the
   *       {@code hasMaxFontSizMltpl} flag.</li>
   *   <li>Rounds up the result to the nearest integer.</li>
   * </ul>
   * A value of -1 is stored in {@code roundedFontSize} unconverted.
   *
   * @param fontSize The target font size in density-independent pixels (DP) or scale-independent pixels (SP).
   */
  public final void setFontSize(float fontSize) {
    // Conversion uses hasMaxFontSizMltpl and maxFontSize as they are now, so set those first.
    this.fontSize = fontSize;
    float roundedFontSize = fontSize;
    // -1 marks an unset size and reaches roundedFontSize as -1, with no conversion.
    if (fontSize != -1.0F) {
      if (hasMaxFontSizMltpl) {
        // Rounding up never leaves the pixel size below the converted value: 14.2px becomes 15.
        roundedFontSize = (float) Math.ceil(DensityUtil.spToPxLimited(fontSize, maxFontSize));
      } else {
        roundedFontSize = (float) Math.ceil(DensityUtil.dpToPx(fontSize));
      }
    }
    this.roundedFontSize = (int) roundedFontSize;
  }

  /**
   * Sets the line height for the text.
   * <p>
   * This method updates both the {@code lineHeight} and {@code lineHeightPx} values.
   * If the provided line height is not equal to -1, it is converted to pixels, treating it as
   * scale-independent pixels (SP) or density-independent pixels (DP) depending on the
   * {@code hasMaxFontSizMltpl} flag. Otherwise {@code lineHeightPx} becomes NaN.
   *
   * @param lineHeight The desired line height in density-independent pixels (DP) or scale-independent pixels (SP).
   */
  public final void setLineHeight(float lineHeight) {
    this.lineHeight = lineHeight;
    this.lineHeightRaw = lineHeight;
    // Unlike setFontSize, -1 becomes NaN here, and SP conversion passes NaN instead of
    // maxFontSize.
    this.lineHeightPx = (lineHeight != -1.0F) ? (
      hasMaxFontSizMltpl ?
        DensityUtil.spToPxLimited(lineHeight, Float.NaN) :
        DensityUtil.dpToPx(lineHeight)) : Float.NaN;
  }
}
