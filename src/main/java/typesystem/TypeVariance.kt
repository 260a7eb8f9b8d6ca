/*
 * A variance enum whose toString gives its keyword, or an empty string for invariant.
 */
package typesystem

enum class TypeVariance(private val presentation: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String {
        return presentation
    }
}
