/*
 * One static ThreadLocal shared by all code; each thread sees its own value, which is null until
 * set.
 */
package app.device;

public abstract class ThreadLocalHolder {

    public static final ThreadLocal holder = new ThreadLocal<>();
}
