/*
 * Declares an option record for an edit form that carries no fields, with introspection metadata
 * mirroring the create-form record. A single IntrospectionData, built when the Introspection
 * object initialises, is returned for every instance. Its property array is empty, so the get and
 * set hooks throw IndexOutOfBoundsException for any index.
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
class EditFormOptions : Record, Introspectable {

  // Introspection accessor; this record declares no properties, so every index is out of range.
  object Introspection : PropertyAccessor {
    @JvmField
    val data: IntrospectionData = IntrospectionData(
        EditFormOptions::class.java,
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
