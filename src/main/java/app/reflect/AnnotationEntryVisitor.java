/*
 * Receives named annotation arguments one call at a time. visitAnnotation and visitInner return
 * nested visitors for further values, and visitEnd marks the end.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface AnnotationEntryVisitor {
    void visitEnd();

    void visitField(Name name, ClassLiteralValue value);

    void visitNestedClass(Name name, ClassId classId, Name entryName);

    void visitValue(Name name, Object value);

    ValueListVisitor visitAnnotation(Name name);

    AnnotationEntryVisitor visitInner(ClassId classId, Name name);
}
