package app.reflect;

import app.constants.ClassLiteral;
import app.names.ClassIdentifier;
import app.names.Identifier;

public interface ValueListVisitor {
    void visitClassLiteral(ClassLiteral value);

    void visitConstant(Object value);

    void visitEnd();

    void visitEnumEntry(ClassIdentifier classId, Identifier name);

    /**
     * Returns an AnnotationEntryVisitor, so the two visitor interfaces nest inside each other.
     */
    AnnotationEntryVisitor visitNestedAnnotation(ClassIdentifier classId);
}
