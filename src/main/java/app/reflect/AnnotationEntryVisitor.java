package app.reflect;

import app.constants.ClassLiteral;
import app.names.ClassIdentifier;
import app.names.Identifier;

/**
 * Nested values go through the returned visitors: a ValueListVisitor from visitAnnotation and
 * another AnnotationEntryVisitor from visitInner.
 */
public interface AnnotationEntryVisitor {
    void visitEnd();

    void visitField(Identifier name, ClassLiteral value);

    void visitNestedClass(Identifier name, ClassIdentifier classId, Identifier entryName);

    void visitValue(Identifier name, Object value);

    ValueListVisitor visitAnnotation(Identifier name);

    AnnotationEntryVisitor visitInner(ClassIdentifier classId, Identifier name);
}
