/*
 * Split iterator for a single-character separator: b scans forward for the next character the
 * adapter's CharIsMatcher accepts, and a steps one past it.
 */
package app.text.matcher;

import app.adapter.DelegatingAdapter;
import app.bridge.util.CheckSupport;
import app.split.SplitSpec;

public final class CharSplitterIterator extends com.google.common.base.b_2 {

  public final DelegatingAdapter holder;

  public CharSplitterIterator( DelegatingAdapter holder, SplitSpec splitStrategy, CharSequence input ) {
    super( splitStrategy, input );
    this.holder = holder;
  }

  @Override
  public final int b( int start ) {
    // holder.delegate must be a CharIsMatcher or this cast throws. For input a,b with a comma
    // separator, b(0) returns 1 and a(1) returns 2; with no match, b returns -1.
    CharPredicate charMatcher = ( CharIsMatcher ) holder.delegate;
    CharSequence input = this.c;
    int length = input.length();
    CheckSupport.checkPositionIndex( start, length );

    for ( int i = start; i < length; i++ ) {
      if ( charMatcher.matches( input.charAt( i ) ) ) return i;
    }
    return -1;
  }

  @Override
  public final int a( int start ) {
    return start + 1;
  }
}
