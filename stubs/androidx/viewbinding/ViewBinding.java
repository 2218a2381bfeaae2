// Stands in for androidx.viewbinding:viewbinding (Google's Maven only, not served here): the one
// interface that the Balloon tooltip library's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
