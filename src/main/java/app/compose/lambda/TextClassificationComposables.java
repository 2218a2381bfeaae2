package app.compose.lambda;

import T0.G_2;
import T0.n0_2;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Compose helpers that add text classification actions to a context menu and draw their icons.
 */
public final class TextClassificationComposables {

    /** Shared instance. */
    public static final TextClassificationComposables instance = new TextClassificationComposables();

    /**
     * Extracts the clickable label from a text classification.
     */
    public static String labelText(TextClassification classification, T0.k_2 composer) {
        ((G_2) composer).b0(950061013);
        // String.valueOf turns a null label into the text "null" instead of throwing.
        String label = String.valueOf(classification.getLabel());
        ((G_2) composer).q(false);
        return label;
    }

    /**
     * Extracts the clickable title from a remote action.
     */
    public static String actionTitle(RemoteAction action, T0.k_2 composer) {
        ((G_2) composer).b0(-1376593684);
        // RemoteAction requires a non-null title, so toString is called directly.
        String title = action.getTitle().toString();
        ((G_2) composer).q(false);
        return title;
    }

    /**
     * Sends a remote action.
     */
    public static Unit sendAction(RemoteAction action) throws PendingIntent.CanceledException {
        // Unlike RemoteActionMenus.performAction, this method declares CanceledException and lets
        // it propagate unchanged.
        PendingIntent actionIntent = action.getActionIntent();
        if (Build.VERSION.SDK_INT >= 34) {
            C0.z_2.a(actionIntent);
        } else {
            actionIntent.send();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a Drawable as a composable.
     */
    public final void drawDrawable(Drawable drawable, T0.k_2 composer, int changed) {
        ((G_2) composer).d0(257732500);
        int i = changed | (((G_2) composer).h(drawable) ? 4 : 2);
        if (((G_2) composer).R(i & 1, (i & 3) != 2)) {
            androidx.compose.ui.Modifier element = androidx.compose.foundation.layout.b_2.o(
                    androidx.compose.ui.Modifier.Companion,
                    j0.g_2.j);
            boolean h = ((G_2) composer).h(drawable);
            Object value = ((G_2) composer).M();
            // A new Aj.d_2 is built only when h returns true for the drawable or M returns
            // T0.j_2.a. Otherwise the value from M is reused.
            if (h || value == T0.j_2.a) {
                value = new Aj.d_2(drawable, 1);
                ((G_2) composer).m0(value);
            }
            o0.s_2.a(n1.e_2.e(element, (Function1) value), (G_2) composer, 0);
        } else {
            ((G_2) composer).U();
        }
        n0_2 recomposeScopeImpl = ((G_2) composer).s();
        if (recomposeScopeImpl == null) {
            return;
        }
        // The restart lambda gets the caller's changed value, not the widened i.
        C0.r_2 function2 = new C0.r_2(this, drawable, changed, 1);
        recomposeScopeImpl.d = function2;
    }

    /**
     * Loads a Drawable from an Android Icon using the current local context, then renders it.
     */
    public final void drawIcon(Icon icon, T0.k_2 composer, int changed) {
        ((G_2) composer).d0(2116504409);
        int i = changed | (((G_2) composer).h(icon) ? 4 : 2);
        if (((G_2) composer).R(i & 1, (i & 19) != 18)) {
            Context context = (Context) ((G_2) composer).j(
                    AndroidCompositionLocals_androidKt.getLocalContext());
            // The non-short-circuit | makes both f calls run every time. With || the context call
            // would be skipped whenever the icon check is true.
            boolean z = ((G_2) composer).f(icon) |
                    ((G_2) composer).f(context);
            Object value = ((G_2) composer).M();
            if (z || value == T0.j_2.a) {
                // loadDrawable returns null when the icon cannot be loaded. That null is stored
                // too, so loading is retried only when f returns true or the slot is T0.j_2.a.
                value = icon.loadDrawable(context);
                ((G_2) composer).m0(value);
            }
            Drawable drawable = (Drawable) value;
            // On a null drawable nothing is drawn. This early return installs restart kind 0 and
            // skips the trailing restart, so the scope gets exactly one lambda.
            if (drawable == null) {
                n0_2 recomposeScopeImpl = ((G_2) composer).s();
                if (recomposeScopeImpl != null) {
                    IconComposable function2 = new IconComposable(this, icon, changed, 0);
                    recomposeScopeImpl.d = function2;
                }
                return;
            }
            drawDrawable(drawable, composer, 48);
        } else {
            ((G_2) composer).U();
        }
        n0_2 recomposeScopeImpl2 = ((G_2) composer).s();
        if (recomposeScopeImpl2 == null) {
            return;
        }
        IconComposable function22 = new IconComposable(this, icon, changed, 1);
        recomposeScopeImpl2.d = function22;
    }

    /**
     * Adds the label, optional icon and click action of a text classification entry to a context menu.
     *
     * @param actionMode menu builder the entry is added to.
     * @param context context used to launch the action; nothing is added when it is null.
     * @param pick entry holding the classification and the action index (negative for the
     *             classification's own intent).
     */
    public static void showTextActions(
            j0.f_2 actionMode,
            Context context,
            B0.i_2 pick) {
        if (context == null) {
            return;
        }
        int actionIndex = pick.c;
        TextClassification classification = pick.b;
        androidx.compose.runtime.internal.a_2 icon = null;
        // A negative index selects the classification's own intent. Its icon is added only when
        // getIcon returns non-null.
        if (actionIndex < 0) {
            C0.s_2 onActionFinished = new C0.s_2(classification, 1);
            Drawable drawable = classification.getIcon();
            if (drawable != null) {
                C0.u_2 iconProvider = new C0.u_2(drawable, 1);
                icon = new androidx.compose.runtime.internal.a_2(iconProvider, true, -1123224187);
            }
            C0.d_2 onAction = new C0.d_2(3, context, classification);
            j0.f_2.b(actionMode, onActionFinished, icon, onAction, 6);
            return;
        }
        // An index at or beyond the number of actions throws IndexOutOfBoundsException.
        RemoteAction remoteAction = (RemoteAction) classification.getActions().get(actionIndex);
        // The first action always gets an icon, and later ones get one only when shouldShowIcon is
        // true.
        boolean useIcon = actionIndex == 0;
        C0.s_2 onActionFinished = new C0.s_2(remoteAction, 2);
        if (useIcon || remoteAction.shouldShowIcon()) {
            icon = new androidx.compose.runtime.internal.a_2(
                    new RemoteActionIconContent(remoteAction),
                    true,
                    -1261173016);
        }
        C0.c_2 onAction = new C0.c_2(remoteAction, 2);
        j0.f_2.b(actionMode, onActionFinished, icon, onAction, 6);
    }
}
