/*
 * Gives PushMessageRouter the first look at every Firebase data map; an accepted message stops
 * here, and any other goes to the Expo superclass. On a token change the superclass runs first,
 * then PushTokenSync.refresh.
 */
package expo.modules.nativepush

import com.google.firebase.messaging.RemoteMessage
import expo.modules.notifications.service.ExpoFirebaseMessagingService
import unnamed.PushMessageRouter
import unnamed.PushTokenSync

/**
 * Handles the pushes this library owns through [PushMessageRouter]. Every
 * other message goes to [ExpoFirebaseMessagingService] unchanged.
 *
 * Token rotation additionally refreshes the token registration through
 * `PushTokenSync`.
 */
class NativePushFirebaseMessagingService : ExpoFirebaseMessagingService() {

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    if (PushMessageRouter.route(this, remoteMessage.data)) {
      return
    }

    super.onMessageReceived(remoteMessage)
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    // Unlike the HMS service, there is no emptiness check here, because this override receives a
    // non-null String.
    PushTokenSync.refresh()
  }
}
