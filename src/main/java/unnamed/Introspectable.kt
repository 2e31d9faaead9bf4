/*
 * A class that hands out its own introspection data.
 */
package unnamed

interface Introspectable {
  fun getIntrospectionData(): IntrospectionData
}
