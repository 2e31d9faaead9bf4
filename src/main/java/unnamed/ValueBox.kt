/*
 * Wraps one value in a box object: create() makes a fresh value to hold and box(value) puts a value
 * in a new ValueBox.
 */
package unnamed

class ValueBox private constructor(val value: Any?) {
  companion object {
    fun create(): Any? = Any()

    fun box(value: Any?): ValueBox = ValueBox(value)
  }
}
