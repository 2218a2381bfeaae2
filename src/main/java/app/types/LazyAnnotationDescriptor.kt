/*
 * Describes an annotation with a fixed qualified name, optionally backed by a Java annotation
 * model. The source and annotation argument are set once in init from that model, or fall back to
 * NO_SOURCE and null. The type is not stored directly: it is delegated to a LazyValue built from
 * the component holder's storage manager and an IndexedLambda over this descriptor.
 */
package app.types

import annotations.AnnotationModel
import app.concurrent.LazyValue
import app.concurrent.LockingStorage
import app.dispatch4.ComponentHolder
import app.functions.IndexedLambda
import arguments.AnnotationArgument
import components.ResolverComponents
import descriptors.SourceMarker
import javamodel.JavaAnnotationModel
import naming.QualifiedName
import support.getValue
import typemodel.SimpleTypeModel
import kotlin.collections.CollectionsKt
import kotlin.collections.O_2

public open class LazyAnnotationDescriptor(`c`: ComponentHolder, javaAnnotation: JavaAnnotationModel?, fqName: QualifiedName) : AnnotationModel {
    final override val source: SourceMarker
    public open val annotation: AnnotationArgument?
    private val lazyType: LazyValue
    private val fqName: QualifiedName
    init {
        this.fqName = fqName
        // The casts here and below throw unless c.components is a ResolverComponents whose storage
        // manager is a LockingStorage.
        this.source = if (javaAnnotation != null) (`c`.components as ResolverComponents).sourceFactory.source(javaAnnotation) else SourceMarker.NO_SOURCE
        val storageManager = (`c`.components as ResolverComponents).storageManager
        // The lambda receives this before lazyType and annotation are assigned, so it must not be
        // invoked during construction.
        val typeFunction = IndexedLambda(14, `c`, this)
        val storageManager2 = storageManager as LockingStorage
        this.lazyType = LazyValue(storageManager2, typeFunction)
        this.annotation = if (javaAnnotation != null) CollectionsKt.V(javaAnnotation.arguments) as AnnotationArgument? else null
    }

    override public open fun getAllValueArguments(): Map<*, *> {
        return O_2.d()
    }

    final override fun getFqName(): QualifiedName {
        return this.fqName
    }

    /**
     * Every read of type goes through lazyType's getValue.
     */
    final override val type: SimpleTypeModel by lazyType
}
