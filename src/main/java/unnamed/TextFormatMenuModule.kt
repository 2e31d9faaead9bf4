/*
 * Wraps a TextView's text-selection ActionMode callback, looked up by view tag, so that format
 * entries join the selection menu and a tap on one becomes an "onFormat" event with the tag and an
 * action key. attach installs the wrapper and saves the callback it replaces, and detach puts that
 * callback back. dismiss marks the tag suppressed, so the wrapper refuses to create or prepare a
 * mode, and closes any open one until release clears the flag. The maps and set below are shared
 * by these functions and the wrapper's lambdas, all of which run on the main queue.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Adds formatting items (bold, italic, underline, mono, etc.) to the native
 * text selection ActionMode of a view and reports a picked item as an
 * "onFormat" event. The view's previous callback keeps handling everything else.
 */
class TextFormatMenuModule : Module() {

    /**
     * Holds the callback that was in place before wrapping, which may be null; detach uses
     * containsKey because a stored null still means the wrapper was installed.
     */
    private val savedCallbacks = mutableMapOf<Int, ActionMode.Callback?>()
    /**
     * Filled and cleared by the wrapper's onMode, so dismiss can finish the live mode directly.
     */
    private val activeModes = mutableMapOf<Int, ActionMode>()
    private val suppressedTags = mutableSetOf<Int>()

    @SuppressLint("PrivateApi")
    override fun definition() = ModuleDefinition {
        Name("ExpoTextFormatMenu")

        Events("onFormat")

        AsyncFunction("attach") { viewTag: Int ->
            installTagCallback(viewTag)
        }.runOnQueue(Queues.MAIN)

        AsyncFunction("dismiss") { viewTag: Int ->
            installTagCallback(viewTag)
            // Once the tag is flagged, any new selection mode the system starts for this view
            // fails in onCreateActionMode until release.
            suppressedTags.add(viewTag)
            // The entry is removed before finish(), which then calls onDestroyActionMode and
            // removes it again; that second removal finds nothing and does no harm.
            val mode = activeModes.remove(viewTag)
            if (mode != null) {
                mode.finish()
            } else {
                // No tracked mode: close the selection toolbar through TextView's hidden stopTextActionMode()
                val textView = appContext.findView<TextView>(viewTag)
                try {
                    val m = TextView::class.java.getDeclaredMethod("stopTextActionMode")
                    m.isAccessible = true
                    m.invoke(textView)
                } catch (_: Throwable) {}
            }
        }.runOnQueue(Queues.MAIN)

        AsyncFunction("release") { viewTag: Int ->
            suppressedTags.remove(viewTag)
        }.runOnQueue(Queues.MAIN)

        AsyncFunction("detach") { viewTag: Int ->
            if (savedCallbacks.containsKey(viewTag)) {
                // May be null, in which case detach leaves the view with no custom callback.
                val previous = savedCallbacks.remove(viewTag)
                suppressedTags.remove(viewTag)
                val textView = appContext.findView<TextView>(viewTag)
                textView?.customSelectionActionModeCallback = previous
            }
        }.runOnQueue(Queues.MAIN)
    }

    private fun installTagCallback(viewTag: Int): Boolean {
        val textView = appContext.findView<TextView>(viewTag) ?: return false
        val current = textView.customSelectionActionModeCallback
        // Prevents double wrapping; without it, savedCallbacks would store the wrapper itself, and
        // detach would restore the wrapper instead of the original.
        if (current is CustomActionModeCallback) return true
        savedCallbacks[viewTag] = current
        textView.customSelectionActionModeCallback = CustomActionModeCallback(
            delegate = current,
            onMode = { mode ->
                if (mode == null) activeModes.remove(viewTag) else activeModes[viewTag] = mode
            },
            isSuppressed = { suppressedTags.contains(viewTag) },
            onAction = { action ->
                sendEvent("onFormat", mapOf("viewTag" to viewTag, "action" to action))
            },
        )
        return true
    }

    private class CustomActionModeCallback(
        private val delegate: ActionMode.Callback?,
        private val onMode: (ActionMode?) -> Unit,
        private val isSuppressed: () -> Boolean,
        private val onAction: (String) -> Unit,
    ) : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            if (isSuppressed()) return false
            // With no previous callback, creation goes ahead.
            val result = delegate?.onCreateActionMode(mode, menu) ?: true
            onMode(mode)
            // Items are added once; the first id tells whether they are already there
            if (menu.findItem(MENU_ITEM_BASE_ID) == null) {
                // Entry ids are base plus index; for example, "italic" at index 1 gets id base+1
                // and order 1001, and menuItemIds maps that id back to "italic".
                formatItems.forEachIndexed { index, (_, label) ->
                    menu.add(Menu.NONE, MENU_ITEM_BASE_ID + index, 1000 + index, label)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            }
            // The share item is removed after the delegate runs in both create and prepare, so the
            // item is dropped even if the delegate adds it at either step.
            menu.removeItem(android.R.id.shareText)
            return result
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            if (isSuppressed()) return false
            val result = delegate?.onPrepareActionMode(mode, menu) ?: true
            menu.removeItem(android.R.id.shareText)
            return result
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // The view's own format ids are handled here and never reach the delegate; any other
            // id falls through, and with no delegate the click is reported as unhandled.
            val action = menuItemIds[item.itemId]
            if (action != null) {
                onAction(action)
                // Only "link" closes the selection menu after sending its event; the other actions
                // leave it open.
                if (action == "link") mode.finish()
                return true
            }
            return delegate?.onActionItemClicked(mode, item) ?: false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            onMode(null)
            delegate?.onDestroyActionMode(mode)
        }
    }

    private companion object {
        const val MENU_ITEM_BASE_ID = 2131689729

        val formatItems = listOf(
            "bold" to "Жирный",
            "italic" to "Курсив",
            "underline" to "Подчёркнутый",
            "mono" to "Моно",
            "strike" to "Зачёркнутый",
            "link" to "Ссылка",
            "quote" to "Цитата",
            "checklist" to "Список дел",
            "numbered" to "Нумерованный",
            "bulleted" to "Маркированный",
            "clear" to "Обычный",
        )

        // Menu item id -> action key
        val menuItemIds: Map<Int, String> = buildMap {
            // Built from the same index as the menu ids, so reordering formatItems changes both
            // together and keeps them in step.
            formatItems.forEachIndexed { index, (key, _) ->
                put(MENU_ITEM_BASE_ID + index, key)
            }
        }
    }
}
