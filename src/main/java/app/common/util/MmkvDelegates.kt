package app.common.util

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in this store under [key]; [default] is read until a value is written. Booleans,
 * numbers and strings are stored as they are, other types as Gson JSON.
 */
fun <T : Any> MMKV.create(key: String, default: T): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = when (default) {
            is Boolean -> decodeBool(key, default)
            is Int -> decodeInt(key, default)
            is Long -> decodeLong(key, default)
            is Float -> decodeFloat(key, default)
            is String -> decodeString(key, default)
            else -> decodeString(key, null)?.let { GsonProvider.gson.fromJson(it, default.javaClass) } ?: default
        } as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            when (value) {
                is Boolean -> encode(key, value)
                is Int -> encode(key, value)
                is Long -> encode(key, value)
                is Float -> encode(key, value)
                is String -> encode(key, value)
                else -> encode(key, GsonProvider.gson.toJson(value))
            }
        }
    }

fun <T : Any> MMKV.property(key: String, default: T): ReadWriteProperty<Any, T> = create(key, default)
