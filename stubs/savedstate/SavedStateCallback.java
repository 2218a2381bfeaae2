// Stands in for the obfuscated saved-state provider lambda (owner and variant kept) that a
// SavedStateHandle-like holder registers.
package savedstate;

public final class SavedStateCallback {
    public final Object owner;
    public final int variant;

    public SavedStateCallback(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }
}
