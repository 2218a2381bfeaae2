// Stand-in for the shrunk B0.i_2 of Compose foundation's text context menu (newer than the Compose
// 1.7 of this build): one entry of a text classification, b the classification and c the index of
// its action (negative for the classification's own intent).
package B0;

import android.view.textclassifier.TextClassification;

public final class i_2 {
    public final TextClassification b;
    public final int c;

    public i_2(TextClassification classification, int actionIndex) {
        this.b = classification;
        this.c = actionIndex;
    }
}
