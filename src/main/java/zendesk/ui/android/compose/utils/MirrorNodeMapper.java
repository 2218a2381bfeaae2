/*
 * Function1 adapter that casts its argument to PlacementContext and returns the result of
 * MirrorNode.placeWithLayer for it.
 */
package zendesk.ui.android.compose.utils;

import app.layout.PlacementContext;

import kotlin.jvm.functions.Function1;

public final class MirrorNodeMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MirrorNode.placeWithLayer((PlacementContext) obj);
    }
}
