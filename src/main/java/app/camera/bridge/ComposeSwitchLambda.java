/*
 * Packs thirty composable calls into one Function2, so each can be stored and later invoked with
 * just a composer and a boxed flags value. Each instance captures two objects and one int; invoke
 * switches on kind, casts content and modifier to the types that branch expects and forwards them.
 * Case 0 is the one branch with its own logic: under a skip test it picks one of two vector icons
 * by the stored int, builds and caches that icon on first use, keeps a Function0 wrapping the
 * stored Function1, and passes them to material3.l.i. Every other branch hands off to a single
 * function.
 */
package app.camera.bridge;

import com.galtedex.ui.widget.StockWidgetMarketListKt;

import expo.modules.kotlin.views.ComposableScope;
import expo.modules.kotlin.views.ComposeFunctionHolder;
import expo.modules.kotlin.views.ExpoComposeAndroidView;
import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.kotlin.views.FunctionalComposableScope;
import expo.modules.ui.AnimatedVisibilityProps;
import expo.modules.ui.AnimatedVisibilityViewKt;
import expo.modules.ui.BadgeProps;
import expo.modules.ui.BadgeViewKt;
import expo.modules.ui.BadgedBoxProps;
import expo.modules.ui.BadgedBoxViewKt;
import expo.modules.ui.CardProps;
import expo.modules.ui.CardViewKt;
import expo.modules.ui.CarouselViewKt;
import expo.modules.ui.ContainedLoadingIndicatorProps;
import expo.modules.ui.ElevatedCardProps;
import expo.modules.ui.HorizontalCenteredHeroCarouselProps;
import expo.modules.ui.HorizontalFloatingToolbarProps;
import expo.modules.ui.HorizontalFloatingToolbarViewKt;
import expo.modules.ui.HorizontalMultiBrowseCarouselProps;
import expo.modules.ui.HorizontalUncontainedCarouselProps;
import expo.modules.ui.HostView;
import expo.modules.ui.LazyColumnView;
import expo.modules.ui.LazyRowView;
import expo.modules.ui.ListItemProps;
import expo.modules.ui.ListItemViewKt;
import expo.modules.ui.LoadingIndicatorProps;
import expo.modules.ui.LoadingViewKt;
import expo.modules.ui.MaskViewKt;
import expo.modules.ui.MaskViewProps;
import expo.modules.ui.OutlinedCardProps;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import N0.D6_2;
import N0.H0_2;
import N0.Y0_2;

public final class ComposeSwitchLambda implements Function2 {
    // Selects which composable call invoke() performs.
    public final int kind;

    /**
     * Its meaning depends on kind: case 0 reads it as an icon selector, and every other branch
     * forwards it as a flags value, some with the low bit set first.
     */
    public final int changed;

    public final Object content;

    /**
     * Holds the second captured object, which in most branches is a props object, a scope or a
     * Function2 rather than a modifier.
     */
    public final Object modifier;

    /**
     * Fixes kind at 0: the Function1 is wrapped into the Function0 handed to material3.l.i, the
     * int picks the icon (zero for the edit icon, any other value for the date range icon) and
     * arrowModifier is passed to that same call.
     */
    public ComposeSwitchLambda(int changed, Function1 linkText, j1.o_2 arrowModifier) {
        this.kind = 0;
        this.changed = changed;
        this.content = linkText;
        this.modifier = arrowModifier;
    }

    /**
     * General constructor; nothing here checks that content and modifier match the types the
     * chosen kind will cast them to.
     */
    public ComposeSwitchLambda(Object content, Object modifier, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Negative kinds and any kind above 28 reach the default branch, which calls MaskViewKt.b.
        switch (this.kind) {
            case 0: {
                Function1 viewModel = (Function1) this.content;
                j1.o_2 modifier = (j1.o_2) this.modifier;
                T0.k_2 composer = (T0.k_2) composerArg;
                int intValue = (Integer) changedArg;
                // When the low two bits equal 2, the second argument of R is false; if R returns
                // false the whole body is skipped and U is called, so neither icon branch runs.
                boolean parametersChanged = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                T0.G_2 composerImpl = (T0.G_2) composer;
                if (composerImpl.R(forceFlag, parametersChanged)) {
                    T0.d_2 composerEmpty = T0.j_2.a;
                    // The second field picks between the edit icon and the date range icon.
                    if (this.changed == 0) {
                        // Each branch opens with b0 and its own constant and closes with q(false)
                        // after the material3 call; keep the pair together when editing a branch.
                        composerImpl.b0(-101251783);
                        // The icon is built only while P0.I_2.f is null and is then stored there,
                        // so later runs reuse the same object instead of rebuilding the path.
                        w1.d_2 iconSpec = P0.I_2.f;
                        if (iconSpec == null) {
                            w1.c_2 imageVectorBuilder = new w1.c_2("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                            EmptyList list = w1.C_2.a;
                            q1.b0_2 solidBrush = new q1.b0_2(q1.v_2.b);
                            s7.e_2 pathBuilder = new s7.e_2(1);
                            pathBuilder.g(3.0f, 17.25f);
                            // This node is added straight to pathBuilder.a, the same list the
                            // builder methods append to, so it lands in order after the g command
                            // and before the d command.
                            w1.w_2 verticalTo = new w1.w_2(21.0f);
                            ArrayList nodes = pathBuilder.a;
                            nodes.add(verticalTo);
                            pathBuilder.d(3.75f);
                            pathBuilder.e(17.81f, 9.94f);
                            pathBuilder.f(-3.75f, -3.75f);
                            pathBuilder.e(3.0f, 17.25f);
                            pathBuilder.a();
                            pathBuilder.g(20.71f, 7.04f);
                            pathBuilder.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                            pathBuilder.f(-2.34f, -2.34f);
                            pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                            pathBuilder.f(-1.83f, 1.83f);
                            pathBuilder.f(3.75f, 3.75f);
                            pathBuilder.f(1.83f, -1.83f);
                            pathBuilder.a();
                            // The node list is handed to imageVectorBuilder before b() is called;
                            // the date range branch keeps the same order.
                            w1.c_2.a(imageVectorBuilder, nodes, 0, solidBrush, 14336);
                            iconSpec = imageVectorBuilder.b();
                            P0.I_2.f = iconSpec;
                        }
                        // The text comes from P0.I_2.t on every run, unlike the icon, which comes
                        // from the cache.
                        String stringResource = P0.I_2.t(composer, 2131886390);
                        boolean changed = composerImpl.f(viewModel);
                        Object value2 = composerImpl.M();
                        // A new Y0_2 around viewModel is made and stored through m0 only when f
                        // reports a change for viewModel or M returns the T0.j_2.a object;
                        // otherwise the stored one is reused. Its first argument is 0 here and 1
                        // in the date range branch.
                        if (changed || value2 == composerEmpty) {
                            value2 = new Y0_2(0, viewModel);
                            composerImpl.m0(value2);
                        }
                        // Apart from the callback, icon and text, both branches make this same
                        // call with modifier, false, 0 and 16.
                        androidx.compose.material3.l.i((Function0) value2, iconSpec, stringResource, modifier, false, composer, 0, 16);
                        composerImpl.q(false);
                    } else {
                        composerImpl.b0(-100953904);
                        // Cached separately in P0.I_2.g, so switching the selector builds each
                        // icon at most once while its field stays set.
                        w1.d_2 iconSpec2 = P0.I_2.g;
                        if (iconSpec2 == null) {
                            w1.c_2 imageVectorBuilder = new w1.c_2("Filled.DateRange", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                            EmptyList list2 = w1.C_2.a;
                            q1.b0_2 solidBrush = new q1.b0_2(q1.v_2.b);
                            s7.e_2 pathBuilder = new s7.e_2(1);
                            pathBuilder.g(9.0f, 11.0f);
                            pathBuilder.e(7.0f, 11.0f);
                            pathBuilder.h(2.0f);
                            pathBuilder.d(2.0f);
                            pathBuilder.h(-2.0f);
                            pathBuilder.a();
                            pathBuilder.g(13.0f, 11.0f);
                            pathBuilder.d(-2.0f);
                            pathBuilder.h(2.0f);
                            pathBuilder.d(2.0f);
                            pathBuilder.h(-2.0f);
                            pathBuilder.a();
                            pathBuilder.g(17.0f, 11.0f);
                            pathBuilder.d(-2.0f);
                            pathBuilder.h(2.0f);
                            pathBuilder.d(2.0f);
                            pathBuilder.h(-2.0f);
                            pathBuilder.a();
                            pathBuilder.g(19.0f, 4.0f);
                            pathBuilder.d(-1.0f);
                            pathBuilder.e(18.0f, 2.0f);
                            pathBuilder.d(-2.0f);
                            pathBuilder.h(2.0f);
                            pathBuilder.e(8.0f, 4.0f);
                            pathBuilder.e(8.0f, 2.0f);
                            pathBuilder.e(6.0f, 2.0f);
                            pathBuilder.h(2.0f);
                            pathBuilder.e(5.0f, 4.0f);
                            pathBuilder.b(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                            pathBuilder.e(3.0f, 20.0f);
                            pathBuilder.b(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
                            pathBuilder.d(14.0f);
                            pathBuilder.b(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                            pathBuilder.e(21.0f, 6.0f);
                            pathBuilder.b(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                            pathBuilder.a();
                            pathBuilder.g(19.0f, 20.0f);
                            pathBuilder.e(5.0f, 20.0f);
                            pathBuilder.e(5.0f, 9.0f);
                            pathBuilder.d(14.0f);
                            pathBuilder.h(11.0f);
                            pathBuilder.a();
                            // Passes pathBuilder.a directly; it is the same list the first branch
                            // reads through its nodes variable.
                            w1.c_2.a(imageVectorBuilder, pathBuilder.a, 0, solidBrush, 14336);
                            iconSpec2 = imageVectorBuilder.b();
                            P0.I_2.g = iconSpec2;
                        }
                        String stringResource2 = P0.I_2.t(composer, 2131886388);
                        boolean changed2 = composerImpl.f(viewModel);
                        Object value3 = composerImpl.M();
                        if (changed2 || value3 == composerEmpty) {
                            value3 = new Y0_2(1, viewModel);
                            composerImpl.m0(value3);
                        }
                        androidx.compose.material3.l.i((Function0) value3, iconSpec2, stringResource2, modifier, false, composer, 0, 16);
                        composerImpl.q(false);
                    }
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) changedArg).intValue();
                androidx.compose.material3.l.m((H0_2) this.content, (P0.A_2) this.modifier, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                S1.P_2 dateRange = (S1.P_2) this.content;
                Function2 callback = (Function2) this.modifier;
                ((Integer) changedArg).getClass();
                // Casts content to S1.P_2 and the second object to Function2 for D6_2.a, with the
                // same low-bit handling as case 1.
                D6_2.a(dateRange, callback, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                T0.l0_2[] providers = (T0.l0_2[]) this.content;
                Function2 content = (Function2) this.modifier;
                ((Integer) changedArg).intValue();
                // Takes an array of T0.l0_2 and calls T0.h_2.b; case 4 below takes a single
                // T0.l0_2 and calls T0.h_2.a, with the Function2 forwarded the same way.
                T0.h_2.b(providers, content, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                T0.l0_2 value4 = (T0.l0_2) this.content;
                Function2 content2 = (Function2) this.modifier;
                ((Integer) changedArg).intValue();
                T0.h_2.a(value4, content2, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Here the captured object is the receiver of a(), and the second object is passed to
            // it as a plain Object.
            case 5: {
                ((Integer) changedArg).intValue();
                ((a0.b0_2) this.content).a((Object) this.modifier, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 6:
                // This case and cases 8 onward each forward content, the second object, changed
                // and the boxed flags in that order and return the callee's result; only the cast
                // types and the function differ.
                return StockWidgetMarketListKt.invokeStockWidgetMarketList((List) this.content, (k3.n_2) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 7: {
                androidx.compose.runtime.internal.a_2 composableLambda = (androidx.compose.runtime.internal.a_2) this.content;
                ((Integer) changedArg).intValue();
                // Here A is applied to changed first and the low bit is set afterwards, the
                // reverse order from cases 1 to 5.
                composableLambda.d((Object) this.modifier, (T0.k_2) composerArg, 1 | T0.h_2.A(this.changed));
                return Unit.INSTANCE;
            }
            case 8:
                return ComposeFunctionHolder.k((ComposeFunctionHolder) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 9:
                return ExpoComposeAndroidView.k((ExpoComposeAndroidView) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 10:
                return ExpoComposeView.g((ExpoComposeView) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 11:
                return FunctionalComposableScope.a((FunctionalComposableScope) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 12:
                // Cases 12 to 21, 26 to 28 and the default all cast content to
                // FunctionalComposableScope and differ only in the props class cast from the
                // second object and the function called.
                return AnimatedVisibilityViewKt.d((FunctionalComposableScope) this.content, (AnimatedVisibilityProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 13:
                return BadgeViewKt.b((FunctionalComposableScope) this.content, (BadgeProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 14:
                return BadgedBoxViewKt.a((FunctionalComposableScope) this.content, (BadgedBoxProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 15:
                return CardViewKt.a((FunctionalComposableScope) this.content, (CardProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 16:
                return CardViewKt.c((FunctionalComposableScope) this.content, (OutlinedCardProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 17:
                return CardViewKt.b((FunctionalComposableScope) this.content, (ElevatedCardProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 18:
                return CarouselViewKt.c((FunctionalComposableScope) this.content, (HorizontalCenteredHeroCarouselProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 19:
                return CarouselViewKt.a((FunctionalComposableScope) this.content, (HorizontalMultiBrowseCarouselProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 20:
                return CarouselViewKt.b((FunctionalComposableScope) this.content, (HorizontalUncontainedCarouselProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 21:
                return HorizontalFloatingToolbarViewKt.a((FunctionalComposableScope) this.content, (HorizontalFloatingToolbarProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 22:
                // HostView has two entries: this one passes a ComposableScope, and case 23 passes
                // a Function2 as the second object.
                return HostView.l((HostView) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 23:
                return HostView.m((HostView) this.content, (Function2) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 24:
                // Cases 24 and 25 take a ComposableScope as the second object, like case 22, with
                // LazyColumnView and LazyRowView as the receivers.
                return LazyColumnView.l((LazyColumnView) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 25:
                return LazyRowView.l((LazyRowView) this.content, (ComposableScope) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 26:
                return ListItemViewKt.a((FunctionalComposableScope) this.content, (ListItemProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 27:
                return LoadingViewKt.a((FunctionalComposableScope) this.content, (ContainedLoadingIndicatorProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            case 28:
                return LoadingViewKt.b((FunctionalComposableScope) this.content, (LoadingIndicatorProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
            default:
                return MaskViewKt.b((FunctionalComposableScope) this.content, (MaskViewProps) this.modifier, this.changed, (T0.k_2) composerArg, (Integer) changedArg);
        }
    }
}
