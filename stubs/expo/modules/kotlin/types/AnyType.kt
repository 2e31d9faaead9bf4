/*
 * Stand-in for expo-modules-core's AnyType: the declared Kotlin type of one function argument, and
 * the conversion of a JavaScript value (numbers as Double, strings, booleans, maps, lists, byte
 * arrays) into it. Records are filled from a map through their @Field members.
 */
package expo.modules.kotlin.types

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.jvm.javaType

class AnyType(private val kType: KType) {
  val isPromise: Boolean
    get() = kType.classifier == Promise::class

  fun convert(value: Any?): Any? {
    if (value == null) {
      if (kType.isMarkedNullable) return null
      throw CodedException("ERR_ARGUMENT_CAST", "Argument of type $kType cannot be null", null)
    }
    return convertTo(kType.javaType, value)
  }

  private companion object {
    fun convertTo(type: Type, value: Any?): Any? {
      if (value == null) return null
      val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return value
      val number = value as? Number
      return when {
        raw == Int::class.javaObjectType || raw == Int::class.javaPrimitiveType -> number?.toInt()
        raw == ByteArray::class.java && value is List<*> -> ByteArray(value.size) { (value[it] as Number).toByte() }
        Record::class.java.isAssignableFrom(raw) && value is Map<*, *> -> toRecord(raw, value)
        // Apart from Int, a number passes only if it already has the declared class, so a
        // JavaScript number that arrives as a Double fails for a Long or Float argument, unlike
        // expo-modules-core, which converts it.
        raw.kotlin.javaObjectType.isInstance(value) -> value
        else -> null
      } ?: throw CodedException(
        "ERR_ARGUMENT_CAST", "Cannot convert '$value' to ${raw.simpleName}", null
      )
    }

    fun toRecord(type: Class<*>, map: Map<*, *>): Any {
      val record = type.getDeclaredConstructor().newInstance()
      var current: Class<*>? = type
      while (current != null && current != Any::class.java) {
        for (field in current.declaredFields) {
          if (!field.isAnnotationPresent(Field::class.java) || !map.containsKey(field.name)) continue
          field.isAccessible = true
          field.set(record, convertTo(field.genericType, map[field.name]))
        }
        current = current.superclass
      }
      return record
    }
  }
}

