/*
 * kotlin-reflect's ModuleDescriptor: the module a constant's type is resolved in; no members are
 * used.
 */
package unnamed;

public interface ModuleInfo {
}
