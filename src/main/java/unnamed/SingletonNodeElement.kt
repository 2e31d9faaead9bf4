package unnamed

/**
 * One shared element: create() makes a new I01 on each call, update() does nothing, and equality
 * is identity.
 */
private object SingletonNodeElement : ModifierNodeElement<I01>() {
    override fun create() = I01()
    override fun update(node: I01) = Unit
    override fun equals(other: Any?) = other === this
    override fun hashCode() = 1019320052
}
