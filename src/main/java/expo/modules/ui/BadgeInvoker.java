/*
 * Adapts a three-argument Kotlin function to BadgeViewKt.badgeLayout, casting the measure scope,
 * measurable and constraints it receives and returning that call's result unchanged.
 */
package expo.modules.ui;

import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;

import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

public final class BadgeInvoker implements Function3 {
    public BadgeInvoker() {
    }

    @Override // Ih.l
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return BadgeViewKt.badgeLayout((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
    }
}
