/*
 * Callback that learns how an activity started through the RuStore launcher ended.
 */
package unnamed

interface LauncherCallback
