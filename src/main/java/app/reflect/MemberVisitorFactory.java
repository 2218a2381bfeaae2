package app.reflect;

import app.names.ClassIdentifier;
import app.sources.SourceInfo;

public interface MemberVisitorFactory {
    /**
     * Supplies the AnnotationEntryVisitor for one member, given its class id and source.
     */
    AnnotationEntryVisitor visitClassMember(ClassIdentifier classId, SourceInfo source);
}
