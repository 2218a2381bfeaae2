/*
 * A single-method factory that yields an annotation visitor for a class id and source element.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface MemberVisitorFactory {
    AnnotationEntryVisitor visitClassMember(ClassId classId, SourceElement source);
}
