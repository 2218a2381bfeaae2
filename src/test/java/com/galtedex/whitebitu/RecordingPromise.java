/*
 * Routes every Promise method into settle, which keeps only the first outcome. resolve stores the
 * value, and each reject form stores whichever code, message and throwable it receives.
 * WritableMap user info is always dropped.
 */
package com.galtedex.whitebitu;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** The JavaScript side of a promise: records how a module first settled it. */
public final class RecordingPromise implements Promise {
    /**
     * Turns true on the first settlement and never goes back. The tests poll this field to wait
     * for modules that answer from other threads.
     */
    public boolean settled;
    public Object value;
    public String code;
    public String message;
    public Throwable error;

    @Override public void resolve(Object v) { settle(v, null, null, null); }
    @Override public void reject(String c, String m) { settle(null, c, m, null); }
    /**
     * A null throwable gives a null message rather than an exception.
     */
    @Override public void reject(String c, Throwable t) { settle(null, c, t == null ? null : t.getMessage(), t); }
    @Override public void reject(String c, String m, Throwable t) { settle(null, c, m, t); }
    @Override public void reject(Throwable t) { settle(null, null, t.getMessage(), t); }
    @Override public void reject(Throwable t, WritableMap u) { reject(t); }
    /**
     * With only a code and user info, the message and error stay null.
     */
    @Override public void reject(String c, WritableMap u) { settle(null, c, null, null); }
    @Override public void reject(String c, Throwable t, WritableMap u) { reject(c, t); }
    @Override public void reject(String c, String m, WritableMap u) { reject(c, m); }
    @Override public void reject(String c, String m, Throwable t, WritableMap u) { reject(c, m, t); }
    @Override public void reject(String m) { settle(null, null, m, null); }

    private void settle(Object v, String c, String m, Throwable t) {
        // Like React Native's PromiseImpl, only the first settlement reaches JavaScript.
        if (settled) return;
        settled = true;
        value = v;
        code = c;
        message = m;
        error = t;
    }
}
