/*
 * Declares captured-type markers as a kind of TypeConstructorMarker, adding no members.
 */
package typesystem

interface CapturedTypeMarker : TypeConstructorMarker
