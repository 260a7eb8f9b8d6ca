/*
 * A marker with no members of its own, extending TypeConstructorMarker.
 */
package typesystem

interface TypeParameterMarker : TypeConstructorMarker {
}
