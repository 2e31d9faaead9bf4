/*
 * Base of a self-returning builder: X0 hands back the builder itself.
 */
package unnamed

open class BE1 {
  open fun X0(): BE1 = this
}
