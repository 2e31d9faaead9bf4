/*
 * The object JavaScript passes to ExpoHomeShortcut.requestPin: the shortcut id, the URI it opens,
 * its label, and the icon (an image URI, else a colour circle with the initial of fallbackText or
 * the label, in Color.parseColor format).
 */
package expo.modules.homeshortcut

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class PinShortcutOptions : Record {
  @Field
  val id: String = ""

  @Field
  val uri: String = ""

  @Field
  val label: String = ""

  @Field
  val iconUri: String? = null

  @Field
  val fallbackColor: String? = null

  @Field
  val fallbackText: String? = null
}
