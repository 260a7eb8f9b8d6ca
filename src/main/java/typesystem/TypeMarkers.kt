package typesystem

// The marker types TypeSystemContext speaks of, the rest of this copy of kotlin-reflect's type
// system model: like kotlin-reflect's markers they have no members. Listener is its simple type.

interface Listener
interface KotlinTypeMarker
interface TypeConstructorMarker
interface TypeArgumentMarker
interface TypeArgumentListMarker
interface CapturedTypeConstructor
interface TypeParameterClassifier
interface TypeParameterContainer
interface TypeAttributes
interface ClassifierName
interface ClassFqName
interface PrimitiveType
