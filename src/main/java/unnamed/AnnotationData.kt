/*
 * One annotation of an introspected class with its values by name.
 */
package unnamed

class AnnotationData(val type: Class<out Annotation>, val values: Map<String, Any?>)
