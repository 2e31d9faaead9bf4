/*
 * Exercises the rules around an incoming call without going through a push. These cover building
 * IncomingCall from push data and from intents, posting one notification per call id, silencing by
 * the volume key, a channel for a custom ringtone file, an expired answer, and an ongoing call
 * with no launcher activity. Calls are built directly and posted through the CallNotifier
 * singleton, and the notification under id 4711 is read back after each step. Teardown cancels the
 * call and stops ringing so no notification or sound reaches the next test.
 */
package expo.modules.nativepush.calls

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.garnotia.online.MainActivity
import java.io.File
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CallRinger
import unnamed.CallStateStore

/** The call's data, the repeated and silenced call, the ringtone channel and the calls with nothing to open. */
@RunWith(RobolectricTestRunner::class)
class CallRulesTest {
  private val app = RuntimeEnvironment.getApplication()
  private val manager get() = app.getSystemService(NotificationManager::class.java)!!
  /**
   * A getter, re-read after each step; null when nothing is posted under 4711.
   */
  private val shown get() = shadowOf(manager).getNotification(4711)

  @After
  fun tearDown() {
    CallNotifier.INSTANCE.cancelIncomingCall(app)
    CallRinger.stopRinging()
  }

  /**
   * Builds a call that expires inMs from now; a negative inMs gives one that has already expired.
   */
  private fun call(id: String, name: String = "Ann", inMs: Long = 30_000) =
    IncomingCall(id, "c1", "u1", name, null, "AUDIO", System.currentTimeMillis() + inMs)

  private fun show(call: IncomingCall) = CallNotifier.INSTANCE.showIncomingCall(app, call)

  @Test
  fun pushDataNeedsACallIdAndFillsTheRest() {
    // A call id of only spaces counts as missing, so no call is built.
    assertNull(IncomingCall.fromPushData(mapOf("callId" to " ", "callerName" to "Ann")))
    // Missing fields become empty strings, a blank avatar URL becomes null, and media falls back
    // to AUDIO.
    val call = IncomingCall.fromPushData(mapOf("callId" to "p1", "callerAvatarUrl" to " ", "expiresAt" to "2030-01-01T00:00:00Z"))!!
    assertEquals(listOf("", "", "", null, "AUDIO"), listOf(call.conversationId, call.callerId, call.callerName, call.callerAvatarUrl, call.media))
    assertEquals(Instant.parse("2030-01-01T00:00:00Z").toEpochMilli(), call.expiresAtMs)
    // An expiry that does not parse falls back to about 60 s from now; the range allows for time
    // passing.
    assertTrue(IncomingCall.fromPushData(mapOf("callId" to "p2", "expiresAt" to "soon"))!!.remainingMs in 59_000..60_000)
  }

  @Test
  fun intentCarriesTheCallBackAndExpiryStopsAtZero() {
    // An expiry of 1 000 ms after the epoch is long past.
    val call = IncomingCall("i1", "c1", "u1", "Ann", "https://example.org/a.png", "VIDEO", 1_000)
    // The bundle written by toBundle reads back into an equal call.
    assertEquals(call, IncomingCall.fromIntent(Intent().putExtras(call.toBundle())))
    // An intent without a call id yields no call.
    assertNull(IncomingCall.fromIntent(Intent().putExtra("callerName", "Ann")))
    // remainingMs stops at 0 instead of going negative.
    assertEquals(0L, call.remainingMs)
    assertTrue(call.isExpired)
  }

  @Test
  fun theSameCallIdIsPostedOnce() {
    show(call("s1", "Ann"))
    // The second show reuses the id, so the first notification stays and so does its title.
    show(call("s1", "Eve"))
    assertEquals("Ann", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    // A new call id replaces the posted notification.
    show(call("s2", "Eve"))
    assertEquals("Eve", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
  }

  @Test
  fun volumeKeySilencesTheRingingCallForGood() {
    show(call("v1"))
    // Any volume-change broadcast while ringing moves the call to the silent channel and drops the
    // insistent flag.
    app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("calls_incoming_silent_v1", shown.channelId)
    assertEquals(0, shown.flags and Notification.FLAG_INSISTENT)
    // Silencing is kept per call id: after a cancel the same id posts silent again, while a new id
    // rings on the normal channel.
    CallNotifier.INSTANCE.cancelIncomingCall(app)
    show(call("v1"))
    assertEquals("calls_incoming_silent_v1", shown.channelId)
    show(call("v2"))
    assertEquals("calls_incoming_v1", shown.channelId)
    assertNotEquals(0, shown.flags and Notification.FLAG_INSISTENT)
  }

  @Test
  fun ownRingtoneRingsOnAChannelWithItsProviderUri() {
    // A file under filesDir/ringtones is picked up, and the channel id is built from its file
    // name.
    File(app.filesDir, "ringtones").apply { mkdirs() }.resolve("bell.ogg").writeText("ogg")
    show(call("t1"))
    assertEquals("calls_incoming_bell.ogg", shown.channelId)
    // The channel sound is a content URI of the app's own provider for that file rather than a
    // file path.
    assertEquals(
      "content://com.garnotia.online.ringtones/ringtones/bell.ogg",
      manager.getNotificationChannel(shown.channelId).sound.toString(),
    )
  }

  @Test
  fun expiredCallOnlyClearsTheNotification() {
    show(call("e1"))
    // An answer intent for the same id whose call has already expired.
    val intent = IncomingCallActivity.createIntent(app, call("e1", inMs = -1), "answer")
    val activity = Robolectric.buildActivity(IncomingCallActivity::class.java, intent).create().get()
    // The activity only removes the notification: it opens nothing, records neither a pending
    // action nor an active call for this id, and finishes.
    assertNull(shown)
    assertNull(shadowOf(activity).nextStartedActivity)
    assertTrue(CallStateStore.pendingAction()?.callId != "e1" && CallStateStore.activeCall()?.callId != "e1")
    assertTrue(activity.isFinishing)
  }

  @Test
  fun ongoingCallWithoutALauncherActivityOpensNothing() {
    // Disabling the main activity leaves the package with no launch intent, as the next line
    // checks.
    app.packageManager.setComponentEnabledSetting(
      ComponentName(app, MainActivity::class.java),
      PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
      PackageManager.DONT_KILL_APP,
    )
    assertNull(app.packageManager.getLaunchIntentForPackage(app.packageName))
    // A blank name falls back to the generic call title, and with no launch intent the
    // notification gets no content intent.
    val notification = CallNotifier.INSTANCE.createOngoingCallNotification(app, " ", 5)
    assertNull(notification.contentIntent)
    assertEquals("Звонок", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
  }
}
