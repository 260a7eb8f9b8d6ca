/*
 * Keeps the old factory name usable in Moshi builders by forwarding to the relocated
 * reflection-based implementation.
 */
package com.squareup.moshi

import java.lang.reflect.Type

/**
 * Deprecated alias that delegates every call to
 * `com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory`.
 */
@Deprecated(
    "this moved to avoid a package name conflict in the Java" +
        " Platform Module System.",
    ReplaceWith("com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory")
)
class KotlinJsonAdapterFactory() : JsonAdapter.Factory {
    /**
     * Each wrapper creates one delegate and reuses it for every lookup.
     */
    private val delegate = com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()

    /**
     * A null result means the delegate declined the type, and Moshi then tries the next registered
     * factory.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = delegate.create(type, annotations, moshi)
}
