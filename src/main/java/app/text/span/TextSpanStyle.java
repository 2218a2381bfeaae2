/*
 * Mutable record of a text range, its span flags and its text.
 */
package app.text.span;

public final class TextSpanStyle {
 public int start;
 public int end;
 public int flags;
 public String text;
}
