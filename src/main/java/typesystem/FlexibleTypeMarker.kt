/*
 * FlexibleTypeMarker adds no members; it is a Listener subtype used in TypeSystemContext
 * signatures.
 */
package typesystem

interface FlexibleTypeMarker : Listener
