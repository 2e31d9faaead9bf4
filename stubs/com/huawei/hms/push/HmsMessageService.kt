/*
 * Stand-in for Huawei HMS push's HmsMessageService: the service HMS delivers push messages and token
 * changes to. No HMS runs here, so nothing is delivered unless a caller invokes the callbacks.
 */
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class HmsMessageService : Service() {
  open fun onMessageReceived(message: RemoteMessage) {}

  open fun onNewToken(token: String?) {}

  override fun onBind(intent: Intent?): IBinder? = null
}
