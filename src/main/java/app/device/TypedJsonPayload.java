/*
 * Picks the payload name from the value's declared type and, for some overloads, an index. It then
 * hands the name, value and callback to JsonPayload.
 */
package app.device;

import app.callback.OpenHelperCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Полезная нагрузка, ключ которой выбирается по типу значения и индексу.
 */
public final class TypedJsonPayload extends JsonPayload {
    public TypedJsonPayload(String name, Object payload,
                            OpenHelperCallback callback) {
        super(name, payload, callback);
    }

    /**
     * Java picks among these overloads by the argument's compile-time type. An ArrayList held in a
     * List variable reaches the List overload and gets StringKey101, and a bare null for n does
     * not compile because several overloads match.
     */
    public TypedJsonPayload(Boolean n, OpenHelperCallback cb, int i) {
        super(i == 21 ? StringKey99.INSTANCE.value() : StringKey98.INSTANCE.value(), n, cb);
    }

    public TypedJsonPayload(Integer n, OpenHelperCallback cb, int i) {
        // Index 8 selects StringKey114, 24 selects StringKey150, and any other index, such as 0,
        // selects StringKey112.
        super(i == 8 ? StringKey114.INSTANCE.value() : i == 24 ? StringKey150.INSTANCE.value() : StringKey112.INSTANCE.value(), n, cb);
    }

    public TypedJsonPayload(ArrayList n, OpenHelperCallback cb, int i) {
        super(i == 14 ? StringKey142.INSTANCE.value() : i == 22 ? StringKey100.INSTANCE.value() : StringKey116.INSTANCE.value(), n, cb);
    }

    public TypedJsonPayload(String n, OpenHelperCallback cb, int i) {
        super(i == 23 ? StringKey113.INSTANCE.value() : StringKey111.INSTANCE.value(), n, cb);
    }

    public TypedJsonPayload(LinkedHashMap n, OpenHelperCallback cb) {
        super(StringKey146.INSTANCE.value(), n, cb);
    }

    public TypedJsonPayload(List n, OpenHelperCallback cb) {
        super(StringKey101.INSTANCE.value(), n, cb);
    }

    public TypedJsonPayload(Map n, OpenHelperCallback cb) {
        super(StringKey121.INSTANCE.value(), n, cb);
    }
}
