package unnamed

object StringKTypeSupplierC : m51
{
    override fun invoke(): SB1 = S63.o(String::class.java)
}
