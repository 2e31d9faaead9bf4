/*
 * Base of a self-returning builder: self hands back the builder itself.
 */
package unnamed

open class SelfReturningBuilder {
  open fun self(): SelfReturningBuilder = this
}
