// Stand-in for app.api.InstanceKey, Play services' shrunk API client key under a short name
// (Api.ClientKey merged with other keys; the int tells which of them an instance is). A key is
// compared by identity, as Play services does.
package app.api;

public final class InstanceKey {
    public final int kind;

    public InstanceKey(int kind) {
        this.kind = kind;
    }
}
