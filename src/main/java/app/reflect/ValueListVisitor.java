/*
 * Receives a list's elements one at a time, whether class literals, constants, enum entries or
 * nested annotations, and then visitEnd.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ValueListVisitor {
    void visitClassLiteral(ClassLiteralValue value);

    void visitConstant(Object value);

    void visitEnd();

    void visitEnumEntry(ClassId classId, Name name);

    AnnotationEntryVisitor visitNestedAnnotation(ClassId classId);
}
