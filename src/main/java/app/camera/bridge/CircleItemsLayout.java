/*
 * Places child Placeables during a layout pass. invoke receives a PlacementScope and places the
 * optional start item first. It then places each entry of items around a circle of the given
 * radius, centred in the area read from the packed constraints, and finally places the optional
 * end item using its own centring. All fields are fixed at construction, so every call produces
 * the same placement.
 */
package app.camera.bridge;

import java.util.ArrayList;

import app.layout.PlacementScope;
import app.layout.Placeable;
import app.unit.Constraints;
import app.math.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Places the start item at the origin, the items on a circle starting at the top, and the end item in the middle.
public final class CircleItemsLayout implements Function1 {
    public final long constraints;
    public final Placeable startItem;

    public final Placeable endItem;
    public final float radius;
    /**
     * Radians between neighbouring items, since it feeds Math.cos and Math.sin; with y growing
     * downward, radius 100 and step pi/2 put item 0 at dy-100 (top) and item 1 at dx+100 (right).
     */
    public final float angleStep;
    public final ArrayList items;

    public CircleItemsLayout(Placeable startItem, ArrayList inputItems, Placeable endItem, long constraints, float radius, float angleStep) {
        this.startItem = startItem;
        this.items = inputItems;
        this.endItem = endItem;
        this.constraints = constraints;
        this.radius = radius;
        this.angleStep = angleStep;
    }

    @Override public final Object invoke(Object scope) {
        PlacementScope p = (PlacementScope) scope;
        if (startItem != null) {
            PlacementScope.place(p, startItem, 0, 0);
        }
        for (int i = 0, s = items.size(); i < s; i++) {
            Placeable item = (Placeable) items.get(i);
            // Each term is halved separately, so integer division can give a result one pixel off
            // from the end item's (k - width) / 2.
            int dx = Constraints.i(constraints) / 2 - item.width / 2;
            int dy = Constraints.h(constraints) / 2 - item.height / 2;
            double ang = angleStep * i - 1.5707963267948966;
            double rx = radius * Math.cos(ang);
            double ry = radius * Math.sin(ang);
            PlacementScope.place(p, item, MathUtils.round(dx + rx), MathUtils.round(dy + ry));
        }
        if (endItem != null) {
            int ex = (Constraints.k(constraints) - endItem.width) / 2;
            int ey = (Constraints.j(constraints) - endItem.height) / 2;
            PlacementScope.place(p, endItem, ex, ey);
        }
        return Unit.INSTANCE;
    }
}
