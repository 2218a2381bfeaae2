package expo.modules.ui;

import H1.E_2;
import H1.H_2;

import e2.a_2;

import Ih.l;

/**
 * Three-argument callback that only forwards to badgeLayout, casting each argument without
 * checking.
 */
public final class BadgeInvoker implements l {
    public BadgeInvoker() {
    }

    @Override // Ih.l
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return BadgeViewKt.badgeLayout((H_2) obj, (E_2) obj2, (a_2) obj3);
    }
}
