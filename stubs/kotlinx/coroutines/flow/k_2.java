// Stands in for the obfuscated setter interface of a kotlinx.coroutines mutable flow (o = set the value).
package kotlinx.coroutines.flow;

public interface k_2 {
    void o(Object value);
}
