/*
 * Declares the single subtype check that TypeSystemContext inherits.
 */
package typesystem

interface TypeSubtyping {
    fun isSubtypeOf(subtype: Listener, supertype: Listener): Boolean
}
