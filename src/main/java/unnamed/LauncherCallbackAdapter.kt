/*
 * Carries a LauncherCallback to the RuStore activity launcher.
 */
package unnamed

class LauncherCallbackAdapter(val callback: LauncherCallback)
