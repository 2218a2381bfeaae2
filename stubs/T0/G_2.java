// Stand-in for Compose runtime's ComposerImpl under its shrunk name T0.G_2 and shrunk member
// names, over Compose's own Composer: each member is the Composer call of the same meaning.
package T0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;

public class G_2 implements k_2 {
    public final Composer c;

    public G_2(Composer composer) {
        this.c = composer;
    }

    /** startReplaceGroup */
    public void b0(int key) {
        c.startReplaceGroup(key);
    }

    /** endReplaceGroup */
    public void q(boolean isNode) {
        c.endReplaceGroup();
    }

    /** startRestartGroup */
    public void d0(int key) {
        c.startRestartGroup(key);
    }

    /** changed */
    public boolean h(Object value) {
        return c.changed(value);
    }

    /** changedInstance */
    public boolean f(Object value) {
        return c.changedInstance(value);
    }

    /** shouldExecute: runs the body unless its parameters are unchanged and the composer skips. */
    public boolean R(int parametersChanged, boolean shouldExecute) {
        return shouldExecute || !c.getSkipping();
    }

    /** rememberedValue */
    public Object M() {
        return c.rememberedValue();
    }

    /** updateRememberedValue */
    public void m0(Object value) {
        c.updateRememberedValue(value);
    }

    /** skipToGroupEnd */
    public void U() {
        c.skipToGroupEnd();
    }

    /**
     * endRestartGroup: the scope to restart, or null when nothing read in the group can change;
     * the restart lambda that the caller puts in its d runs with this stand-in's composer.
     */
    public n0_2 s() {
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope == null) {
            return null;
        }
        n0_2 restart = new n0_2();
        scope.updateScope((composer, changed) -> {
            if (restart.d != null) {
                restart.d.invoke(new G_2(composer), changed);
            }
            return Unit.INSTANCE;
        });
        return restart;
    }

    /** consume */
    public <T> T j(CompositionLocal<T> local) {
        return c.consume(local);
    }
}
