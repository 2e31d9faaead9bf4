/*
 * Supplies, when invoked, the reflective KType for String via Kotlin's Reflection.
 */
package unnamed

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType

object StringKTypeSupplierB : Function0<KType>
{
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
