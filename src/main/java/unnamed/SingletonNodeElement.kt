package unnamed

/**
 * One shared element: b() makes a new I01 on each call, c() does nothing, and equality is
 * identity.
 */
private object SingletonNodeElement : xg2<I01>() {
    override fun b() = I01()
    override fun c(node: I01) = Unit
    override fun equals(other: Any?) = other === this
    override fun hashCode() = 1019320052
}
