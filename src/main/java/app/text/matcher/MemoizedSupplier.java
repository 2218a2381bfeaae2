/*
 * Caches the first result of a wrapped supplier: get calls the delegate once under a lock, stores
 * the value, then swaps the volatile delegate for the shared sentinel, so later calls skip the
 * lock.
 */
package app.text.matcher;

import app.runtime.Strings;
import app.supplier.SentinelSupplier;

public final class MemoizedSupplier implements ValueSupplier {

  public static final SentinelSupplier SENTINEL = new SentinelSupplier( 2 );
  public final Object lock = new Object();
  public volatile ValueSupplier delegate;
  public Object value;

  public MemoizedSupplier( ValueSupplier delegate ) {
    // Throws NullPointerException for a null delegate.
    delegate.getClass();
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    ValueSupplier delegate = this.delegate;
    SentinelSupplier s = SENTINEL;
    // The locked re-check stops two threads that both saw the real delegate from calling it twice.
    // If the delegate throws, no swap happens and the next call retries.
    if ( delegate != s ) {
      synchronized ( lock ) {
        if ( this.delegate != s ) {
          // 安全发布 this.value 的写入 happens-before volatile 写
          Object object = this.delegate.get();
          this.value = object;
          this.delegate = s;
          return object;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    // Shows the wrapped supplier until the first get, and the cached value after it.
    Object object = this.delegate;
    return Strings.concat( new StringBuilder( "Suppliers.memoize(" ),
      object == SENTINEL
        ? Strings.concat( new StringBuilder( "<supplier that returned " ), value, ">" )
        : object,
      ")" );
  }
}
