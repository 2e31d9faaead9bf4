/*
 * Constants for introspection data.
 */
package unnamed

object IntrospectionConstants {
  // No member kinds are taken in beyond the declared properties.
  const val DEFAULT_MEMBERS = 0
}
