/*
 * Exposes an Expo module that downloads an APK through the system DownloadManager and reports
 * completion to JavaScript as an event. A downloadApk call removes the download whose id was saved
 * in shared preferences, enqueues a new request, records the new id in both the downloadId field
 * and preferences, and resolves with that id. A broadcast receiver, registered when the module is
 * created, matches completion broadcasts against downloadId and then queries the final status. It
 * emits onDownloadComplete with the id, a success flag and the content Uri when one is available.
 * The receiver must already be registered when the download finishes, or no event is sent.
 */
package unnamed

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Native ApkInstallerModule
 * 原理：
 *  1) 使用系统 DownloadManager 下载 APK 到公共下载目录
 *  2) 监听下载完成广播，发出事件 onDownloadComplete，携带本地 content Uri
 */
class ApkInstallerModule : Module() {
  /**
   * Resolved again on each access and throws ReactContextLost once the React context is gone, so
   * any call below that touches ctx can throw.
   */
  private val ctx: Context
    get() = this.appContext.reactContext ?: throw expo.modules.kotlin.exception.Exceptions.ReactContextLost()

  private val downloadManager: DownloadManager
    get() = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

  /**
   * The value -1 means no download is awaited; only the most recent id is held in memory, while
   * preferences keep it across restarts.
   */
  private var downloadId: Long = -1

  override fun definition() = ModuleDefinition {
    Name("ExpoApkInstaller")

    // 事件：下载完成
    Events("onDownloadComplete")

    // Lifecycle: 注册广播 / 清理
    OnCreate { registerReceiver() }
    OnDestroy { unregisterReceiver() }

    // downloadApk(url, fileName, title)
    AsyncFunction("downloadApk") { url: String, fileName: String, title: String, promise: Promise ->
      startDownload(url, fileName, title, promise)
    }
  }

  private fun startDownload(url: String, fileName: String, title: String, promise: Promise) {
    try {
      val prefs = ctx.getSharedPreferences("expo_apk_installer", Context.MODE_PRIVATE)
      // For example, if an earlier call enqueued id 42, that download is removed here before the
      // new one starts; errors from remove are swallowed so a stale id cannot block a new
      // download.
      val previousId = prefs.getLong("lastDownloadId", -1)
      if (previousId != -1L) {
        try {
          downloadManager.remove(previousId)
        } catch (e: Exception) { }
      }
      val request = DownloadManager.Request(Uri.parse(url)).apply {
        setTitle(title)
        setMimeType("application/vnd.android.package-archive")
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file is written to the public Downloads directory under the given fileName.
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        setAllowedOverMetered(true)
        setAllowedOverRoaming(true)
      }
      val id = downloadManager.enqueue(request)
      this.downloadId = id
      prefs.edit().putLong("lastDownloadId", id).apply()
      // The promise resolves with the same id that the completion event later carries.
      promise.resolve(id)
    } catch (e: Exception) {
      // Any failure, including a lost context or an unparsable url, rejects with code
      // ERR_DOWNLOAD_APK.
      promise.reject("ERR_DOWNLOAD_APK", e.message, e)
    }
  }

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(receiverContext: Context, intent: Intent) {
      val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
      // Ignores broadcasts that carry no id and broadcasts for any download other than the one
      // started last.
      if (id == -1L || id != downloadId) return
      // 一次广播只处理一次，避免重复事件
      downloadId = -1
      emitDownloadComplete(id)
    }
  }

  private fun registerReceiver() {
    val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
    // From Android 13 the export flag is passed explicitly, and RECEIVER_EXPORTED is chosen here.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
      ctx.registerReceiver(
        receiver,
        filter,
        Context.RECEIVER_EXPORTED
      )
    } else {
      @Suppress("DEPRECATION")
      ctx.registerReceiver(receiver, filter)
    }
  }

  private fun unregisterReceiver() {
    // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
    // catching it lets destroy run safely after a failed registration.
    try {
      ctx.unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
    }
  }

  private fun emitDownloadComplete(id: Long) {
    val dm = downloadManager
    val query = DownloadManager.Query().setFilterById(id)
    val cursor: Cursor? = dm.query(query)
    // When the query returns null or no row, for example because the download was removed, no
    // event is emitted.
    cursor?.use { c ->
      if (c.moveToFirst()) {
        val statusIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
        val status = c.getInt(statusIndex)
        // Only STATUS_SUCCESSFUL counts as success; failed, paused or pending downloads report
        // false and get no Uri.
        val success = status == DownloadManager.STATUS_SUCCESSFUL
        val uriStr: String? = if (success) {
          try {
            downloadManager.getUriForDownloadedFile(id)?.toString()
          } catch (e: Exception) {
            null
          }
        } else null

        val payload = Bundle().apply {
          putDouble("downloadId", id.toDouble())
          // success is true only when the status is successful and a Uri was obtained; otherwise
          // the contentUri key is absent.
          putBoolean("success", success && uriStr != null)
          if (uriStr != null) putString("contentUri", uriStr)
        }
        this@ApkInstallerModule.sendEvent("onDownloadComplete", payload)
      }
    }
  }
}
