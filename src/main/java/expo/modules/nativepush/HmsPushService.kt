/*
 * Receives HMS push messages, flattens their data payload into a string map and hands it to
 * PushMessageRouter, logging when the payload is empty or the router does not accept it.
 * extractPayload reads the map form first and falls back to parsing the raw string as a JSON
 * object. A non-empty new token triggers PushTokenSync.refresh after the base class has handled
 * it.
 */
package expo.modules.nativepush

import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import org.json.JSONObject
import unnamed.PushMessageRouter
import unnamed.PushTokenSync

/**
 * Entry point for Huawei-delivered (HMS) pushes. The data payload goes to
 * [PushMessageRouter]; a new token triggers [PushTokenSync].
 */
internal class HmsPushService : HmsMessageService() {

  private companion object {
    private const val TAG = "NativePushHms"
  }

  override fun onMessageReceived(message: RemoteMessage) {
    // HMS may hand the payload over as `dataOfMap` or as a raw JSON string
    // in `getData`; both are read.
    val data = extractPayload(message)
    if (data.isEmpty()) {
      Log.w(TAG, "HMS push carried no data payload")
      return
    }

    if (!PushMessageRouter.route(this, data)) {
      Log.w(TAG, "Unrecognised HMS push type=${data["type"]}")
    }
  }

  override fun onNewToken(token: String?) {
    super.onNewToken(token)
    if (!token.isNullOrEmpty()) {
      PushTokenSync.refresh()
    }
  }

  /**
   * The whole data payload as a flat map: `dataOfMap` when it is not empty,
   * otherwise the top-level fields of the JSON object in [RemoteMessage.getData].
   */
  private fun extractPayload(message: RemoteMessage): Map<String, String> {
    // An exception from dataOfMap and an empty map are treated alike: both fall through to the raw
    // string.
    runCatching { message.dataOfMap }.getOrNull()
      ?.takeIf { it.isNotEmpty() }
      ?.let { return it }

    val raw = message.data
    if (raw.isNullOrBlank()) {
      return emptyMap()
    }

    return runCatching {
      val json = JSONObject(raw)
      buildMap {
        for (key in json.keys()) {
          // optString turns numbers into strings and nested values into their JSON text, so
          // {"type":"call","n":1} becomes type=call and n=1.
          put(key, json.optString(key))
        }
      }
    }.getOrNull() ?: run {
      Log.w(TAG, "HMS push data is not a JSON object")
      emptyMap()
    }
  }
}
