/*
 * Relates a type's arguments and a classifier's type parameters across enclosing declarations.
 * buildTypeParameterChain walks outward from a classifier through its containing declarations and
 * gives each link the slice of the flat argument list that belongs to it. getAllTypeParameters
 * returns a classifier's own parameters, followed by those it inherits from enclosing parents and
 * from the nearest enclosing class.
 */
package app.util

import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ContainerDescriptor
import descriptors.InheritedTypeParameter
import descriptors.ParentSequenceFunctions
import descriptors.TypeParameter
import descriptorutils.ContainingDeclarationFunction
import errortypes.ErrorTypeChecks
import resolution.DescriptorChecks
import sequencing.PredicateSequence
import sequencing.SequenceGenerators
import typechain.TypeArgumentChain
import types.ParameterizedType

fun buildTypeParameterChain(
    type: ParameterizedType, classifier: ContainerDescriptor?, index: Int
): TypeArgumentChain? {
    // A null or error classifier ends the chain, so the outermost link gets a null parent.
    if (classifier == null || ErrorTypeChecks.isError(classifier)) return null

    // Arguments are ordered innermost first, and this classifier owns the range from index up to
    // endIndex.
    val endIndex = index + classifier.declaredTypeParameters.size
    if (!classifier.isInner) {
        // A non-inner classifier is the last link and takes every remaining argument; when
        // endIndex differs from the argument count, checkArgumentMismatch is called first.
        if (endIndex != type.arguments.size) DescriptorChecks.checkArgumentMismatch(classifier)
        return TypeArgumentChain(classifier, type.arguments.subList(index, type.arguments.size), null)
    }

    // Example: Inner<B> inside Outer<A> with arguments [B, A] gives Inner the slice [B] from 0 to
    // 1, then recurses with Outer from 1, whose endIndex 2 matches the size, so Outer gets [A]; a
    // containing declaration that is not a ContainerDescriptor becomes null and ends the chain.
    return TypeArgumentChain(
        classifier, type.arguments.subList(index, endIndex),
        buildTypeParameterChain(type, classifier.containingDeclaration as? ContainerDescriptor, endIndex)
    )
}

fun getAllTypeParameters(classifier: ContainerDescriptor): List<Any?> {
    val declaredTypeParameters = classifier.declaredTypeParameters
    // Only inner classifiers, or classifiers declared inside a callable, can see outer type
    // parameters; all others return their declared list unchanged.
    if (!classifier.isInner && classifier.containingDeclaration !is CallableDescriptor) {
        return declaredTypeParameters
    }

    val descriptorUtilState = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.a
    val parentStep = ContainingDeclarationFunction.INSTANCE

    // Parents of the classifier, skipping the classifier itself
    val parents = kotlin.sequences.a_2.h(SequenceGenerators.generate(classifier, parentStep), 1)
    // Type parameters gathered from the parents selected by the ParentSequenceFunctions predicates
    // and mapper.
    val parametersFromContainingFunctions = kotlin.sequences.a_2.r(
        kotlin.sequences.a_2.m(
            kotlin.sequences.a_2.j(
                PredicateSequence(parents, ParentSequenceFunctions.TAKE_PREDICATE, 1),
                ParentSequenceFunctions.FILTER_PREDICATE
            ),
            ParentSequenceFunctions.TYPE_PARAMETERS_MAPPER
        )
    )

    // The nearest ClassDescriptor among the parents supplies the class-level parameters; when
    // there is none, that list is empty.
    val containingClass = kotlin.sequences.a_2.h(SequenceGenerators.generate(classifier, parentStep), 1)
        .firstOrNull { it is ClassDescriptor } as ClassDescriptor?
    val parametersFromContainingClass = containingClass?.typeConstructor?.parameters.orEmpty()

    return if (parametersFromContainingFunctions.isEmpty() && parametersFromContainingClass.isEmpty()) {
        classifier.declaredTypeParameters
    } else {
        // Example: declared [T], parent parameters [R] and class parameters [S] give [T, R', S'],
        // where each primed entry is an InheritedTypeParameter built with the classifier and the
        // declared count 1.
        declaredTypeParameters + (parametersFromContainingFunctions + parametersFromContainingClass)
            .map { typeParameter ->
                InheritedTypeParameter(typeParameter as TypeParameter, classifier, declaredTypeParameters.size)
            }
    }
}
