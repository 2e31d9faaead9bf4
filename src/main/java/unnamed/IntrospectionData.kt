/*
 * Introspection data of one class: its annotations, its properties, the member kinds taken in, and
 * the data of its superclass (null when that has none).
 */
package unnamed

class IntrospectionData(
  val type: Class<*>,
  val annotations: Array<AnnotationData>,
  val properties: Array<PropertyData>,
  val members: Int,
  val superclassData: IntrospectionData?
)
