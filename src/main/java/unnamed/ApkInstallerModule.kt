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

/**
 * Native ApkInstallerModule
 * 原理：
 *  1) 使用系统 DownloadManager 下载 APK 到公共下载目录
 *  2) 监听下载完成广播，发出事件 onDownloadComplete，携带本地 content Uri
 */
class ApkInstallerModule : Og2() {
  private val ctx: Context
    get() = this.appContext.C() ?: throw expo.modules.kotlin.exception.m()

  private val downloadManager: DownloadManager
    get() = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

  private var downloadId: Long = -1

  override fun definition(): Xg2 {
    f84.c("[ExpoModulesCore] ${javaClass}.ModuleDefinition")
    try {
      val builder = Vg2(this)
      builder.r("ExpoApkInstaller")

      // 事件：下载完成
      builder.d("onDownloadComplete")

      // Lifecycle: 注册广播 / 清理
      builder.v().put(XL0.MODULE_CREATE, ww(XL0.MODULE_CREATE, object : m51 {
        override fun invoke(): Any? {
          registerReceiver()
          return Tf4.a
        }
      }))
      builder.v().put(XL0.MODULE_DESTROY, ww(XL0.MODULE_DESTROY, object : m51 {
        override fun invoke(): Any? {
          unregisterReceiver()
          return Tf4.a
        }
      }))

      // downloadApk(url, fileName, title)
      val converters = builder.m()
      val urlType = Rf.a_4.a()[Pair(S63.b(String::class.java), false)] as Qf? ?: Qf(
        (try { gc4(kc4.a(py2.l), StringKTypeSupplier) } catch (e: Throwable) { null })
          ?: jc4.c(S63.o(String::class.java)),
        converters
      )
      val fileNameType = Rf.a_4.a()[Pair(S63.b(String::class.java), false)] as Qf? ?: Qf(
        (try { gc4(kc4.a(py2.l), StringKTypeSupplierB) } catch (e: Throwable) { null })
          ?: jc4.c(S63.o(String::class.java)),
        converters
      )
      val titleType = Rf.a_4.a()[Pair(S63.b(String::class.java), false)] as Qf? ?: Qf(
        (try { gc4(kc4.a(py2.l), StringKTypeSupplierC) } catch (e: Throwable) { null })
          ?: jc4.c(S63.o(String::class.java)),
        converters
      )
      val downloadApk = lm(
        "downloadApk",
        arrayOf(urlType, fileNameType, titleType)
      ) { args: Array<Any?>, promise: EP2 ->
        val title = args[2] as String
        val fileName = args[1] as String
        val urlStr = args[0] as String
        startDownload(urlStr, fileName, title, promise)
      }
      builder.k().put("downloadApk", downloadApk)

      return builder.t()
    } finally {
      f84.f()
    }
  }

  private fun startDownload(url: String, fileName: String, title: String, promise: EP2) {
    try {
      val prefs = ctx.getSharedPreferences("expo_apk_installer", Context.MODE_PRIVATE)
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
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        setAllowedOverMetered(true)
        setAllowedOverRoaming(true)
      }
      val id = downloadManager.enqueue(request)
      this.downloadId = id
      prefs.edit().putLong("lastDownloadId", id).apply()
      promise.c(id)
    } catch (e: Exception) {
      promise.reject("ERR_DOWNLOAD_APK", e.message, e)
    }
  }

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(receiverContext: Context, intent: Intent) {
      val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
      if (id == -1L || id != downloadId) return
      // 一次广播只处理一次，避免重复事件
      downloadId = -1
      emitDownloadComplete(id)
    }
  }

  private fun registerReceiver() {
    val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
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
    try {
      ctx.unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
    }
  }

  private fun emitDownloadComplete(id: Long) {
    val dm = downloadManager
    val query = DownloadManager.Query().setFilterById(id)
    val cursor: Cursor? = dm.query(query)
    cursor?.use { c ->
      if (c.moveToFirst()) {
        val statusIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
        val status = c.getInt(statusIndex)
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
          putBoolean("success", success && uriStr != null)
          if (uriStr != null) putString("contentUri", uriStr)
        }
        this@ApkInstallerModule.sendEvent("onDownloadComplete", payload)
      }
    }
  }
}
