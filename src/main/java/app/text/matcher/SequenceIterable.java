/*
 * Lazy iterable over the pieces of a string split by a SplitSpec. Each iterator call asks the
 * spec's strategy, cast to DelegatingAdapter, for a fresh match iterator.
 */
package app.text.matcher;

import app.adapter.DelegatingAdapter;
import app.split.SplitSpec;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {

  public final String sequence;
  public final SplitSpec context;

  public SequenceIterable( SplitSpec context, String sequence ) {
    this.sequence = sequence;
    this.context = context;
  }

  @Override
  public final Iterator iterator() {
    SplitSpec splitter = this.context;
    // The strategy must be a DelegatingAdapter or this cast throws.
    return ( ( DelegatingAdapter ) splitter.strategy ).iterateMatches( splitter, sequence );
  }

  @Override
  public final String toString() {
    // Runs a new iteration over the string and joins the pieces with a comma and a space inside
    // square brackets.
    com.google.gson.internal.b_2 joiner = new com.google.gson.internal.b_2( ", ", 5 );
    StringBuilder sb = new StringBuilder();
    sb.append( '[' );
    joiner.a( sb, iterator() );
    sb.append( ']' );
    return sb.toString();
  }
}
