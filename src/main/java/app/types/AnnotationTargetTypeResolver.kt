/*
 * Resolves the type to use for an annotation target: finds the value parameter named by
 * targetArgument on the built-in annotation-target class and returns its type, or an
 * unmapped-annotation-target error type when the parameter or its type is absent.
 */
package app.types

import builtins.BuiltInNames
import descriptors.ModuleInfo
import errors.ErrorTypes
import parameters.ParameterInfo
import parameters.ValueParameterInfo
import support.PickerContent
import typemodel.TypeModel
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class AnnotationTargetTypeResolver : (ModuleInfo) -> TypeModel {
    override fun invoke(module: ModuleInfo): TypeModel {
        // The value is discarded; only the access itself is made.
        TargetTypeHolder.instance
        val parameter: ParameterInfo? =
            PickerContent.findParameter(
                HybridAppCacheModuleCompanion.targetArgument,
                module.builtIns.getBuiltInClass(BuiltInNames.annotationTarget))

        if (parameter != null) {
            val type: TypeModel? = (parameter as ValueParameterInfo).type
            if (type != null) {
                return type;
            }
        }

        return ErrorTypes.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE);
    }
}
