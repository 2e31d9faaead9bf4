/*
 * Each call passes a newly created ValueBox.create() result into ValueBox.box and returns that.
 */
package expo.modules.sqlite

import unnamed.ValueBox

class ObjectProvider : () -> Any? {
  override fun invoke(): Any? {
    return ValueBox.box(ValueBox.create())
  }
}
