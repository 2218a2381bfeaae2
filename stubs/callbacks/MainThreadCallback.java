// Stands in for the obfuscated main-thread callback lambda (owner and variant kept).
package callbacks;

public final class MainThreadCallback implements Runnable {
    public final Object owner;
    public final int variant;

    public MainThreadCallback(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void run() {
    }
}
