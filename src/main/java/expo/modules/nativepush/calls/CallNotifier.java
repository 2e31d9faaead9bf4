/*
 * Builds and posts the Android notifications for incoming and ongoing calls. Channels are created
 * lazily by createNotificationChannels, which both public entry points call first.
 * showIncomingCall records the call in the shared static currentCall, passes it to
 * IncomingCallRinger, then posts either a ringing or a silent notification under one fixed ID.
 * showSilentIncomingCall later reposts that same call quietly, and cancelIncomingCall clears
 * currentCall. createOngoingCallNotification only returns a Notification and leaves posting to its
 * caller.
 */
package expo.modules.nativepush.calls;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.CallChannelSettings;
import unnamed.IncomingCallRinger;

public final class CallNotifier {
    /**
     * Only instance, since the constructor is private; the state that matters lives in the static
     * currentCall, not in the instance.
     */
    public static final CallNotifier INSTANCE = new CallNotifier();

    /**
     * Each channel ID is checked before creation, so the settings below apply only when that
     * channel does not yet exist on the device.
     */
    private static final String CHANNEL_INCOMING = "calls_incoming_v1";
    private static final String CHANNEL_INCOMING_SILENT = "calls_incoming_silent_v1";
    private static final String CHANNEL_ONGOING = "calls_ongoing_v1";
    /**
     * Ringing and silent incoming notifications both use this one ID, and cancelIncomingCall uses
     * it as well.
     */
    private static final int INCOMING_NOTIFICATION_ID = 4711;
    /**
     * Call currently shown, or null for none. It is static, unsynchronized and shared by every
     * method: it skips a repeated call ID and supplies the call to showSilentIncomingCall.
     */
    private static @Nullable IncomingCall currentCall = null;

    private CallNotifier() {
    }

    public final void createNotificationChannels(@NonNull Context context) {
        // Notification channels exist only from API 26, so older versions get no channels here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (nm == null) return;

        // Each channel is created only when missing, which makes repeated calls before every
        // notification idempotent.
        if (nm.getNotificationChannel(CHANNEL_INCOMING) == null) {
            Uri sound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            // The user's chosen ringtone can be null, for example when none is set, so the system
            // default ringtone URI is used instead.
            if (sound == null) sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            NotificationChannel ch = new NotificationChannel(
                    CHANNEL_INCOMING,
                    "Входящие звонки",
                    NotificationManager.IMPORTANCE_HIGH
            );
            ch.setDescription("Звук и экран входящего вызова");
            ch.setSound(
                    sound,
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
            );
            ch.enableVibration(true);
            // Pattern in milliseconds, starting with a 0 ms delay: vibrate 1000, pause 800,
            // vibrate 1000, pause 800.
            ch.setVibrationPattern(new long[]{0, 1000, 800, 1000, 800});
            ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Requests that this channel override Do Not Disturb.
            ch.setBypassDnd(true);
            nm.createNotificationChannel(ch);
        }

        if (nm.getNotificationChannel(CHANNEL_INCOMING_SILENT) == null) {
            NotificationChannel silent = new NotificationChannel(
                    CHANNEL_INCOMING_SILENT,
                    "Входящие звонки без звука",
                    NotificationManager.IMPORTANCE_HIGH
            );
            silent.setDescription("Входящий вызов, заглушённый кнопкой громкости");
            // Importance stays high so the call still shows prominently, while the null sound and
            // disabled vibration keep it quiet after muting.
            silent.setSound(null, null);
            silent.enableVibration(false);
            silent.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(silent);
        }

        if (nm.getNotificationChannel(CHANNEL_ONGOING) == null) {
            NotificationChannel ongoing = new NotificationChannel(
                    CHANNEL_ONGOING,
                    "Текущий звонок",
                    NotificationManager.IMPORTANCE_LOW
            );
            ongoing.setDescription("Уведомление во время разговора");
            ongoing.setSound(null, null);
            ongoing.enableVibration(false);
            nm.createNotificationChannel(ongoing);
        }
    }

    public final void cancelIncomingCall(@NonNull Context context) {
        // Because currentCall is cleared, a later showIncomingCall with the same call ID is shown
        // again rather than skipped.
        currentCall = null;
        NotificationManagerCompat.from(context).cancel(INCOMING_NOTIFICATION_ID);
    }

    public final void showIncomingCall(@NonNull Context context, @NonNull IncomingCall call) {
        createNotificationChannels(context);
        // The same call is already being shown
        if (Intrinsics.areEqual(currentCall != null ? currentCall.getCallId() : null, call.getCallId())) {
            return;
        }
        // Stored before the ringer starts; showSilentIncomingCall reads it later to repost this
        // call.
        currentCall = call;
        IncomingCallRinger ringer = IncomingCallRinger.INSTANCE;
        ringer.onIncomingCall(context, call.getCallId(), call.getRemainingMs());
        // If the ringer already reports itself silenced, the call goes straight to the silent
        // channel instead of ringing.
        if (ringer.isSilenced()) {
            showSilentIncomingCall(context);
        } else {
            showNotification(context, call, false);
        }
    }

    public final void showSilentIncomingCall(@NonNull Context context) {
        IncomingCall call = currentCall;
        // Nothing is reposted when no call is current or its time has run out.
        if (call == null || call.isExpired()) return;
        showNotification(context, call, true);
    }

    private final void showNotification(
            @NonNull Context context,
            @NonNull IncomingCall call,
            boolean silent
    ) {
        Person.Builder personBuilder = new Person.Builder();
        String callerName = call.getCallerName();
        // Falls back to a fixed placeholder name for the person shown in the call style.
        if (StringsKt.isBlank(callerName)) {
            callerName = "Неизвестный";
        }
        Person caller = personBuilder
                .setName(callerName)
                .setImportant(true)
                .build();

        // The silent case uses the fixed silent channel; otherwise the ID comes from
        // CallChannelSettings, not necessarily CHANNEL_INCOMING.
        String channelId = silent ? CHANNEL_INCOMING_SILENT : CallChannelSettings.INSTANCE.getIncomingChannelId(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.sym_call_incoming);
        String contentUserName = call.getCallerName();
        if (StringsKt.isBlank(contentUserName)) {
            contentUserName = "Неизвестный";
        }
        builder.setContentTitle(contentUserName)
                .setContentText(Intrinsics.areEqual(call.getMedia(), "VIDEO") ? "Входящий видеозвонок" : "Входящий звонок")
                .setCategory("call")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(false)
                .setTimeoutAfter(call.getRemainingMs())
                .setStyle(NotificationCompat.CallStyle.forIncomingCall(caller, createDeclineIntent(context, call), createAnswerIntent(context, call)))
                .setFullScreenIntent(createContentIntent(context, call), true)
                .setOnlyAlertOnce(silent)
                .setSilent(silent);
        Notification notification = builder.build();
        // Silent notifications skip this flag, so nothing loops for them.
        if (!silent) {
            // Keep ringing until the notification is answered or cancelled
            notification.flags |= Notification.FLAG_INSISTENT;
        }
        NotificationManagerCompat.from(context).notify(INCOMING_NOTIFICATION_ID, notification);
    }

    private final PendingIntent createAnswerIntent(@NonNull Context context, @NonNull IncomingCall call) {
        Intent intent = IncomingCallActivity.Companion.createIntent(context, call, "answer");
        // A distinct request code keeps this PendingIntent separate from the content intent aimed
        // at the same activity; FLAG_UPDATE_CURRENT refreshes the extras when it is reused.
        return PendingIntent.getActivity(
                context,
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private final PendingIntent createDeclineIntent(@NonNull Context context, @NonNull IncomingCall call) {
        // Decline goes to a broadcast receiver rather than the activity and carries only the call
        // ID, under the extra key callId.
        Intent intent = new Intent(context, CallActionReceiver.class);
        intent.setAction("decline");
        intent.putExtra("callId", call.getCallId());
        return PendingIntent.getBroadcast(
                context,
                2,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private final PendingIntent createContentIntent(@NonNull Context context, @NonNull IncomingCall call) {
        Intent intent = IncomingCallActivity.Companion.createIntent(context, call, null);
        // Request code 3 separates tapping the notification body from the answer action, though
        // both open IncomingCallActivity.
        return PendingIntent.getActivity(
                context,
                3,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Builds the low-importance ongoing-call notification without posting it, so the caller must
     * post it itself. startChronoMs is passed through unchanged.
     */
    public final Notification createOngoingCallNotification(
            @NonNull Context context,
            @NonNull String callerName,
            long startChronoMs
    ) {
        // Ensures the ongoing channel exists even if no incoming call was ever shown.
        createNotificationChannels(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ONGOING)
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setContentTitle(StringsKt.isBlank(callerName) ? "Звонок" : callerName)
                .setContentText("Идёт разговор")
                .setCategory("call")
                .setOngoing(true)
                .setUsesChronometer(true)
                .setWhen(startChronoMs)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(createReturnIntent(context));
        return builder.build();
    }

    private final PendingIntent createReturnIntent(@NonNull Context context) {
        // The launch intent can be null when the package has no launcher activity, so the return
        // extra is added only when one exists, and without one the notification opens nothing.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.putExtra("action", "return");
        }
        return launchIntent == null ? null : PendingIntent.getActivity(
                context,
                4,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }
}
