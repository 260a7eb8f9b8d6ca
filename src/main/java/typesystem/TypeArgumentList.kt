/*
 * A growable TypeArgumentMarker list, usable wherever a TypeArgumentListMarker is expected.
 */
package typesystem

class TypeArgumentList(initialCapacity: Int) : ArrayList<TypeArgumentMarker>(initialCapacity), TypeArgumentListMarker
