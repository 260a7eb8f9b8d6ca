/*
 * Declares the queries a type system must answer over opaque marker types such as Listener,
 * KotlinTypeMarker, TypeConstructorMarker, TypeArgumentMarker and TypeArgumentListMarker. By
 * extending TypeSubtyping, it also requires isSubtypeOf. No state or implementation appears here.
 * Callers chain the results: getTypeConstructor yields a constructor, getParameters or
 * getParameterAt yield its parameters, and getUpperBounds yields their bounds. Many methods come
 * in pairs that differ only by receiver kind, so the right variant follows from which marker the
 * caller holds, and several methods return nullable results that must be checked.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

interface TypeSystemContext : TypeSubtyping {
    /**
     * The result is nullable, so callers must handle a missing captured constructor.
     */
    fun createCapturedType(name: ClassifierName): CapturedTypeConstructor?

    fun areEqualTypes(a: TypeConstructorMarker, b: TypeConstructorMarker): Boolean

    fun isStubType(constructor: TypeConstructorMarker): Boolean

    fun isDynamic(type: Listener): Boolean

    /**
     * Three counts exist: argumentsCount takes a KotlinTypeMarker, getArgumentsCount takes a
     * TypeConstructorMarker, and argumentCount takes a TypeArgumentListMarker.
     */
    fun argumentsCount(type: KotlinTypeMarker): Int

    /**
     * Returns TypeCheckerState.LowerCapturedTypePolicy, not TypeVariance; getTypeProjection is the method that gives a
     * TypeVariance.
     */
    fun getCapturedVariance(type: Listener): TypeCheckerState.LowerCapturedTypePolicy

    /**
     * Returns a TypeVariance, whose toString prints in, out, or an empty string for INV.
     */
    fun getTypeParameterVariance(parameter: TypeParameterClassifier): TypeVariance

    fun isStarProjection(type: KotlinTypeMarker): Boolean

    fun findCommonSupertypes(first: Listener, second: TypeConstructorMarker): List<Listener>?

    fun getArgumentsCollection(constructor: TypeConstructorMarker): Collection<KotlinTypeMarker>
    /**
     * Produces the list marker that getArgumentAt and argumentCount consume; TypeArgumentList is
     * one class implementing that marker.
     */
    fun asArgumentList(type: Listener): TypeArgumentListMarker
    fun isNothingArgument(type: KotlinTypeMarker): Boolean
    fun isStarArgument(argument: TypeArgumentMarker): Boolean
    fun isNullableType(constructor: TypeConstructorMarker): Boolean
    fun isPrimitiveType(type: Listener): Boolean
    fun getArgumentAt(list: TypeArgumentListMarker, index: Int): TypeArgumentMarker
    fun intersectTypes(types: List<KotlinTypeMarker>): KotlinTypeMarker
    fun getUpperBounds(parameter: TypeParameterClassifier): List<KotlinTypeMarker>
    fun isNotNullable(constructor: TypeConstructorMarker): Boolean
    fun asTypeArgument(type: KotlinTypeMarker): TypeArgumentMarker
    fun satisfiesBound(parameter: TypeParameterClassifier, constructor: TypeConstructorMarker?): Boolean
    fun isDenotable(constructor: TypeConstructorMarker): Boolean
    fun isFinalClassConstructor(constructor: TypeConstructorMarker): Boolean
    fun isCapturedArgument(type: KotlinTypeMarker): Boolean
    fun getSuperTypes(type: Listener): Collection<KotlinTypeMarker>
    fun getParameters(constructor: TypeConstructorMarker): List<TypeParameterClassifier>
    fun isDynamicArgument(type: KotlinTypeMarker): Boolean
    fun getArgumentsCount(constructor: TypeConstructorMarker): Int
    fun getParameterAt(constructor: TypeConstructorMarker, index: Int): TypeParameterClassifier
    /**
     * The nullable counterpart of getTypeArgumentAt, which takes a KotlinTypeMarker and returns a
     * non-null argument.
     */
    fun getArgumentOrNull(type: Listener, index: Int): TypeArgumentMarker?
    fun getTypeConstructor(type: Listener): TypeConstructorMarker
    fun isCapturedSubtype(type: FlexibleTypeMarker): Boolean
    /**
     * The nullable result must be checked before it is passed to asCapturedTypeMarker, which
     * yields the CapturedTypeMarker that getCapturedArgument reads.
     */
    fun asCapturedType(type: Listener): FlexibleTypeMarker?
    fun createSimpleType(name: ClassifierName): Listener
    fun asSimpleType(type: KotlinTypeMarker): Listener?
    fun isCapturedFlex(type: Listener): Boolean
    /**
     * Works on Listener; withNullabilityArgument is the KotlinTypeMarker counterpart.
     */
    fun withNullability(type: Listener, nullable: Boolean): Listener
    fun withAttributes(type: Listener, attributes: TypeAttributes): Listener?
    fun isNothing(type: Listener): Boolean
    fun createFlexibleType(name: ClassifierName): Listener
    fun getTypeArgumentAt(type: KotlinTypeMarker, index: Int): TypeArgumentMarker
    fun lowerBoundIfFlexible(type: KotlinTypeMarker): KotlinTypeMarker
    fun isMarkedNullable(type: Listener): Boolean
    fun getTypeParameterOf(container: TypeParameterContainer): TypeParameterClassifier?
    fun createTypeFromCaptured(captured: ClassFqName): Listener
    fun getTypeAttributes(type: FlexibleTypeMarker): TypeAttributes
    /**
     * lowerBound returns a Listener but upperBound returns a TypeConstructorMarker, so their
     * results cannot be swapped or compared directly.
     */
    fun lowerBound(type: KotlinTypeMarker): Listener
    fun isCapturedStar(type: FlexibleTypeMarker): Boolean
    fun getFirstArgument(type: FlexibleTypeMarker): KotlinTypeMarker?
    fun isTypeVariable(type: KotlinTypeMarker): Boolean
    fun isIntegerLiteral(type: KotlinTypeMarker): Boolean
    fun isCapturedNullable(type: KotlinTypeMarker): Boolean
    fun isStubTypeForBuilderInference(type: Listener): Boolean
    fun getTypeParameterClassifier(constructor: TypeConstructorMarker): TypeParameterClassifier?
    fun getArgumentList(type: KotlinTypeMarker): List<TypeArgumentMarker>
    fun upperBound(type: KotlinTypeMarker): TypeConstructorMarker
    fun argumentCount(list: TypeArgumentListMarker): Int
    fun getPrimitiveType(name: ClassifierName): PrimitiveType?
    fun asCapturedTypeMarker(type: FlexibleTypeMarker): CapturedTypeMarker
    fun getCapturedArgument(type: CapturedTypeMarker): TypeArgumentMarker
    fun isSingleClassifier(constructor: TypeConstructorMarker): Boolean
    fun getTypeProjection(argument: TypeArgumentMarker): TypeVariance
    fun isInlineType(type: KotlinTypeMarker): Boolean
    fun getClassFqName(type: Listener): ClassFqName?
    fun isDefinitelyNotNull(type: KotlinTypeMarker): Boolean
    fun isUnitType(constructor: TypeConstructorMarker): Boolean
    fun getClassifier(type: KotlinTypeMarker): ClassifierName?
    fun isNothingType(type: Listener): Boolean
    fun getTypeOfArgument(argument: TypeArgumentMarker): KotlinTypeMarker
    fun withNullabilityArgument(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker
    fun isNullableArgument(type: KotlinTypeMarker): Boolean
    fun makeNotNullable(type: Listener): Listener
    fun getSubtypeOf(type: KotlinTypeMarker): Listener
}
