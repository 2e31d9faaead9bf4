/*
 * Declares an option record for a create form that carries no fields, plus its introspection
 * metadata. The metadata is built once in the nested Introspection object and shared by every
 * instance through getIntrospectionData. It records only the Introspected annotation and an empty
 * property list, so the property get and set hooks reject every index.
 */
package expo.modules.contacts.next.records.form

import unnamed.AnnotationData
import unnamed.Introspectable
import unnamed.IntrospectionConstants
import unnamed.IntrospectionData
import unnamed.Introspected
import unnamed.PropertyAccessor
import unnamed.PropertyData
import expo.modules.kotlin.records.Record

@Introspected
class CreateFormOptions : Record, Introspectable {

  // Introspection accessor; this record declares no properties, so every index is out of range.
  object Introspection : PropertyAccessor {
    @JvmField
    val data: IntrospectionData = IntrospectionData(
        CreateFormOptions::class.java,
        arrayOf(
            AnnotationData(
                Introspected::class.java, emptyMap()
            )
        ),
        emptyArray<PropertyData>(),
        IntrospectionConstants.DEFAULT_MEMBERS,
        null
    )

    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = throw IndexOutOfBoundsException(index.toString())

    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) = throw IndexOutOfBoundsException(index.toString())
  }

  override fun getIntrospectionData(): IntrospectionData {
    return Introspection.data
  }

}
