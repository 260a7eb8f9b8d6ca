package com.sollalor.network.apiresponse

import com.sollalor.network.aes.PublicAESEncrypUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

/**
 * Unwraps the server's envelope ({status, msg, data}) around a response: a status the envelope
 * does not take for success fails the call with [StatusException] carrying msg; else "data",
 * AES-decrypted with aesKey when it comes as text, is read as the wanted type by [inner].
 */
class MoshiResultTypeAdapterFactory(private val envelope: Envelope?, private val aesKey: String, private val inner: Moshi) : JsonAdapter.Factory {

    interface Envelope {
        val statusCodeKey: String
        fun doesStatusCodeIndicateSuccess(statusCode: Int): Boolean
        val errorMessageKey: String
        val dataKey: String
    }

    class StatusException(val status: Int, message: String?) : IOException(message)

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*> {
        val delegate = inner.adapter<Any>(type, annotations)
        val envelope = envelope ?: return delegate
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                val map = reader.readJsonValue() as Map<*, *>
                val status = (map[envelope.statusCodeKey] as? Number)?.toInt() ?: -1
                if (!envelope.doesStatusCodeIndicateSuccess(status)) {
                    throw StatusException(status, map[envelope.errorMessageKey]?.toString())
                }
                val data = map[envelope.dataKey]
                if (data !is String || aesKey.isEmpty()) return delegate.fromJsonValue(data)
                val plain = PublicAESEncrypUtil.Decrypt(data, aesKey)
                return if (type == String::class.java) plain else delegate.fromJson(plain)
            }

            override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
        }
    }
}
