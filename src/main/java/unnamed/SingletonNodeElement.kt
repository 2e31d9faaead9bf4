package unnamed

/**
 * One shared element: b() makes a new SingletonNode on each call, c() does nothing, and equality is
 * identity.
 */
private object SingletonNodeElement : xg2<SingletonNode>() {
    override fun b() = SingletonNode()
    override fun c(node: SingletonNode) = Unit
    override fun equals(other: Any?) = other === this
    override fun hashCode() = 1019320052
}
