/*
 * Supplies default values and lazily created objects for many call sites from one Function0 class.
 * The kind given to the constructor picks a switch branch in invoke. Each branch builds a fresh
 * object, returns a static value, calls a static accessor or throws. Several branches read a
 * static field into a local before returning something else. Kinds 0 to 28 have their own
 * branches; any other value, including negatives, falls to the default branch.
 */
package app.camera.bridge;

import com.facebook.imageutils.BitmapUtil;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.UiThreadUtil;
import com.jalderix.nitro.galtedex.HybridWBGoogleSigninModule;

import expo.modules.image.SafeDownsampleStrategy;
import expo.modules.kotlin.ExpoModulesHelper;
import expo.modules.kotlin.objects.ObjectDefinitionBuilder;
import expo.modules.kotlin.records.IntrospectableRecordConversionStrategy;
import expo.modules.systemui.singletons.SystemUI;

import java.util.UUID;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import app.animation.AnimatableHolder;
import app.converters.ValueConverters;
import app.debugging.DebugViewManagers;
import app.format.MessageFormatter;
import app.gesture.GestureViewManagers;
import app.imaging.ImagingFactory;
import app.layout.LayoutAnchor;
import app.locals.LocalDefaults;
import app.locals.LocalKeys;
import app.runtime.LocalKey;
import app.unit.UnitValue;
import app.values.SharedDefaults;

// Default values and providers, chosen by kind.
public final class DefaultValueFactory implements Function0 {
    /**
     * Branch selector fixed for the instance's lifetime; two instances with the same kind behave
     * alike.
     */
    public final int kind;

    public DefaultValueFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object bitmapUtil;
        ModuleSpec spec;
        ModuleSpec buttonSpec;
        // Kinds 1, 3, 7, 8, 9, 11, 14, 15 and 25 construct a new object on every call, so callers
        // never share one; kinds 5, 10 and 24 return whatever their static field holds.
        switch (this.kind) {
            case 0:
                // Reading the field initializes its holder class.
                LayoutAnchor anchor = androidx.compose.material3.w_2.a;
                return Boolean.TRUE;
            case 1:
                return new UnitValue(48);
            case 2:
                LocalKey flagLocal = FlagLocal.LOCAL;
                return Boolean.FALSE;
            case 3:
                // The theme combines a colour scheme built from explicit arguments with a fresh
                // TransformFactory and ShapeSet, the same types that kinds 11 and 8 return on
                // their own.
                return new CarouselThemeValues(ColorSchemes.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535), new TransformFactory(), new ShapeSet(), ThemeDefaults.VALUE);
            case 4:
                // Each call yields a new random UUID, so each consumer gets a distinct identifier;
                // kind 13 behaves the same way.
                return UUID.randomUUID();
            case 5:
                float surfaceSize = TintedSurface.DEFAULT_SIZE;
                return SurfaceDefaults.VALUE;
            case 6:
                int flagValue = FlagDefaults.VALUE;
                return Boolean.FALSE;
            case 7:
                return new ContentSettings();
            case 8:
                return new ShapeSet();
            case 9:
                return new UnitValue(0);
            case 10:
                return SharedDefaults.VALUE;
            case 11:
                return new TransformFactory();
            case 12:
                // Pairs each gesture view manager name with a spec that wraps a
                // GestureViewManagers built with a different number (5 for the root view, 6 for
                // the button); the array is then passed to O_2.g.
                Pair[] pairArr = new Pair[2];
                ModuleSpec.Companion companion = ModuleSpec.Companion;
                ModuleSpec spec2 = companion.viewManagerSpec(new GestureViewManagers(5));
                pairArr[0] = new Pair("RNGestureHandlerRootView", spec2);
                spec = companion.viewManagerSpec(new GestureViewManagers(6));
                buttonSpec = spec;
                pairArr[1] = new Pair("RNGestureHandlerButton", buttonSpec);
                return kotlin.collections.O_2.g(pairArr);
            case 13:
                return UUID.randomUUID();
            case 14:
                bitmapUtil = BitmapUtil.INSTANCE;
                return new ImagingFactory(12);
            case 15:
                // The holder wraps an a_2 built from the Float 0.0f and
                // ValueConverters.floatConverter.
                return new AnimatableHolder(new androidx.compose.animation.core.a_2(Float.valueOf(0.0f), ValueConverters.floatConverter, null, 12));
            case 16:
                // Kinds 16 and 17 never return: 16 throws what MessageFormatter.toError builds,
                // and 17 throws an IllegalStateException.
                throw MessageFormatter.toError("Unexpected call to default provider");
            case 17:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 18:
                spec = ModuleSpec.Companion.viewManagerSpec(new DebugViewManagers(19));
                return kotlin.collections.N_2.b(new Pair("DebuggingOverlay", spec));
            // Kinds 19, 22, 23 and 26 to 28 simply return the result of a static accessor.
            case 19:
                return SystemUI.a();
            case 20:
                // Maps integer codes to key names in 54 pairs: 26 letters (29 to 54 give KeyA to
                // KeyZ), 10 digits (7 to 16 give Digit0 to Digit9) and 18 control and arrow keys;
                // codes 66 and 23 both give Enter.
                pairArr = new Pair[54];
                pairArr[0] = new Pair(29, "KeyA");
                pairArr[1] = new Pair(30, "KeyB");
                pairArr[2] = new Pair(31, "KeyC");
                pairArr[3] = new Pair(32, "KeyD");
                pairArr[4] = new Pair(33, "KeyE");
                pairArr[5] = new Pair(34, "KeyF");
                pairArr[6] = new Pair(35, "KeyG");
                pairArr[7] = new Pair(36, "KeyH");
                pairArr[8] = new Pair(37, "KeyI");
                pairArr[9] = new Pair(38, "KeyJ");
                pairArr[10] = new Pair(39, "KeyK");
                pairArr[11] = new Pair(40, "KeyL");
                pairArr[12] = new Pair(41, "KeyM");
                pairArr[13] = new Pair(42, "KeyN");
                pairArr[14] = new Pair(43, "KeyO");
                pairArr[15] = new Pair(44, "KeyP");
                pairArr[16] = new Pair(45, "KeyQ");
                pairArr[17] = new Pair(46, "KeyR");
                pairArr[18] = new Pair(47, "KeyS");
                pairArr[19] = new Pair(48, "KeyT");
                pairArr[20] = new Pair(49, "KeyU");
                pairArr[21] = new Pair(50, "KeyV");
                pairArr[22] = new Pair(51, "KeyW");
                pairArr[23] = new Pair(52, "KeyX");
                pairArr[24] = new Pair(53, "KeyY");
                pairArr[25] = new Pair(54, "KeyZ");
                pairArr[26] = new Pair(7, "Digit0");
                pairArr[27] = new Pair(8, "Digit1");
                pairArr[28] = new Pair(9, "Digit2");
                pairArr[29] = new Pair(10, "Digit3");
                pairArr[30] = new Pair(11, "Digit4");
                pairArr[31] = new Pair(12, "Digit5");
                pairArr[32] = new Pair(13, "Digit6");
                pairArr[33] = new Pair(14, "Digit7");
                pairArr[34] = new Pair(15, "Digit8");
                pairArr[35] = new Pair(16, "Digit9");
                pairArr[36] = new Pair(66, "Enter");
                pairArr[37] = new Pair(62, "Space");
                pairArr[38] = new Pair(61, "Tab");
                pairArr[39] = new Pair(67, "Backspace");
                pairArr[40] = new Pair(111, "Escape");
                pairArr[41] = new Pair(59, "ShiftLeft");
                pairArr[42] = new Pair(60, "ShiftRight");
                pairArr[43] = new Pair(113, "ControlLeft");
                pairArr[44] = new Pair(114, "ControlRight");
                pairArr[45] = new Pair(57, "AltLeft");
                pairArr[46] = new Pair(58, "AltRight");
                pairArr[47] = new Pair(117, "MetaLeft");
                pairArr[48] = new Pair(118, "MetaRight");
                pairArr[49] = new Pair(19, "ArrowUp");
                pairArr[50] = new Pair(20, "ArrowDown");
                pairArr[51] = new Pair(21, "ArrowLeft");
                pairArr[52] = new Pair(22, "ArrowRight");
                pairArr[53] = new Pair(23, "Enter");
                return kotlin.collections.O_2.g(pairArr);
            case 21:
                // Shorter table of 18 pairs with no letters or digits; left and right codes merge
                // into one name (59 and 60 both give Shift), and 62 gives a single space character
                // instead of the word Space used by kind 20.
                pairArr = new Pair[18];
                pairArr[0] = new Pair(66, "Enter");
                pairArr[1] = new Pair(23, "Enter");
                pairArr[2] = new Pair(62, " ");
                pairArr[3] = new Pair(61, "Tab");
                pairArr[4] = new Pair(67, "Backspace");
                pairArr[5] = new Pair(111, "Escape");
                pairArr[6] = new Pair(59, "Shift");
                pairArr[7] = new Pair(60, "Shift");
                pairArr[8] = new Pair(113, "Control");
                pairArr[9] = new Pair(114, "Control");
                pairArr[10] = new Pair(57, "Alt");
                pairArr[11] = new Pair(58, "Alt");
                pairArr[12] = new Pair(117, "Meta");
                pairArr[13] = new Pair(118, "Meta");
                pairArr[14] = new Pair(19, "ArrowUp");
                pairArr[15] = new Pair(20, "ArrowDown");
                pairArr[16] = new Pair(21, "ArrowLeft");
                pairArr[17] = new Pair(22, "ArrowRight");
                return kotlin.collections.O_2.g(pairArr);
            case 22:
                return UiThreadUtil.a();
            case 23:
                return HybridWBGoogleSigninModule.a();
            case 24:
                LocalKey hostLocal = LocalKeys.KEY;
                return LocalDefaults.VALUE;
            case 25:
                return new OkHttpClient();
            case 26:
                return SafeDownsampleStrategy.a();
            case 27:
                return ExpoModulesHelper.a();
            case 28:
                return ObjectDefinitionBuilder.b();
            default:
                // Handles kind 29 and every unlisted value, so an out-of-range kind returns this
                // result instead of failing.
                return IntrospectableRecordConversionStrategy.a();
        }
    }
}
