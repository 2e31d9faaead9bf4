package unnamed

/**
 * One shared element: create() makes a new SingletonNode on each call, update() does nothing, and equality
 * is identity.
 */
private object SingletonNodeElement : ModifierNodeElement<SingletonNode>() {
    override fun create() = SingletonNode()
    override fun update(node: SingletonNode) = Unit
    override fun equals(other: Any?) = other === this
    override fun hashCode() = 1019320052
}
