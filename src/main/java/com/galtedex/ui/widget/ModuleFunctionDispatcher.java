/*
 * Maps a single argument through a function selected by a fixed type code, so one class can serve
 * as 30 distinct Function1 implementations. Codes 0 to 16 read a scheme color from an s3.a_2
 * through StockWidget.Companion. Codes 17 to 20 take a Byte, and codes 21 to 28 cast the input to
 * the type their own target expects. Any other code sends the input to JSIContext.c as a
 * ModuleHolder. The target's result is returned unchanged. The caller must pass an input whose
 * runtime type matches the cast for the code, or a ClassCastException is thrown.
 */
package com.galtedex.ui.widget;

import expo.modules.asset.AssetModule;
import expo.modules.asset.FileUtilsKt;
import expo.modules.clipboard.ClipboardImageKt;
import expo.modules.core.logging.PersistentFileLog;
import expo.modules.fetch.NativeResponse;
import expo.modules.fetch.ResponseState;
import expo.modules.filesystem.FileSystemDirectory;
import expo.modules.filesystem.unifiedfile.JavaFile;
import expo.modules.filesystem.unifiedfile.UnifiedFileInterface;
import expo.modules.kotlin.ModuleHolder;
import expo.modules.kotlin.classcomponent.ClassComponentBuilder;
import expo.modules.kotlin.exception.EnumNoSuchValueException;
import expo.modules.kotlin.jni.JSIContext;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class ModuleFunctionDispatcher implements Function1 {
    // selects which function the argument is passed to
    public final int type;

    public ModuleFunctionDispatcher(final int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object input) {
        // The getter letters do not follow the case order after code 0. For example, code 1 calls
        // getSchemeColorK and code 9 calls getSchemeColorL, so find the code in the switch rather
        // than infer it from the letter.
        switch (type) {
            case 0:
                return StockWidget.Companion.getSchemeColorC((s3.a_2) input);
            case 1:
                return StockWidget.Companion.getSchemeColorK((s3.a_2) input);
            case 2:
                return StockWidget.Companion.getSchemeColorD((s3.a_2) input);
            case 3:
                return StockWidget.Companion.getSchemeColorE((s3.a_2) input);
            case 4:
                return StockWidget.Companion.getSchemeColorF((s3.a_2) input);
            case 5:
                return StockWidget.Companion.getSchemeColorG((s3.a_2) input);
            case 6:
                return StockWidget.Companion.getSchemeColorH((s3.a_2) input);
            case 7:
                return StockWidget.Companion.getSchemeColorI((s3.a_2) input);
            case 8:
                return StockWidget.Companion.getSchemeColorJ((s3.a_2) input);
            case 9:
                return StockWidget.Companion.getSchemeColorL((s3.a_2) input);
            case 10:
                return StockWidget.Companion.getSchemeColorM((s3.a_2) input);
            case 11:
                return StockWidget.Companion.getSchemeColorN((s3.a_2) input);
            case 12:
                return StockWidget.Companion.getSchemeColorO((s3.a_2) input);
            case 13:
                return StockWidget.Companion.getSchemeColorP((s3.a_2) input);
            case 14:
                return StockWidget.Companion.getSchemeColorQ((s3.a_2) input);
            case 15:
                return StockWidget.Companion.getSchemeColorR((s3.a_2) input);
            case 16:
                return StockWidget.Companion.getSchemeColorS((s3.a_2) input);
            case 17:
                // Casting null to Byte succeeds, so a null input reaches the target as null
                // instead of failing here.
                return AssetModule.b((Byte) input);
            case 18:
                return FileUtilsKt.a((Byte) input);
            case 19:
                return ClipboardImageKt.b((Byte) input);
            case 20:
                return ClipboardImageKt.a((Byte) input);
            case 21:
                // Code 21 requires a java.lang.Error specifically; any other Throwable, such as an
                // Exception, fails the cast.
                return PersistentFileLog.d((Error) input);
            case 22:
                return NativeResponse.d((ResponseState) input);
            case 23:
                return FileSystemDirectory.c((UnifiedFileInterface) input);
            case 24:
                return FileSystemDirectory.d((UnifiedFileInterface) input);
            case 25:
                return JavaFile.a((File) input);
            case 26:
                // Code 26 needs an array whose runtime type is assignable to Object[]. A String[]
                // passes, because Java arrays are covariant, but a primitive array such as int[]
                // does not.
                return ClassComponentBuilder.c((Object[]) input);
            case 27:
                return EnumNoSuchValueException.b((Enum) input);
            case 28:
                return EnumNoSuchValueException.a((Enum) input);
            // Every code other than 0 to 28 lands here, so a wrong code surfaces as a
            // ClassCastException only if the input is not a ModuleHolder.
            default:
                return JSIContext.c((ModuleHolder) input);
        }
    }
}
