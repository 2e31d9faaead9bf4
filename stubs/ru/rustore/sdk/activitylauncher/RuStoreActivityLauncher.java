/*
 * Stand-in for the RuStore SDK's activity launcher. The SDK cannot run here, so createLaunchIntent
 * hands back the intent to start unchanged instead of wrapping it for a proxy activity that reports
 * to the callback.
 */
package ru.rustore.sdk.activitylauncher;

import android.content.Context;
import android.content.Intent;

import unnamed.LauncherCallbackAdapter;

public final class RuStoreActivityLauncher {
    public static Intent createLaunchIntent(Context context, LauncherCallbackAdapter callback, Intent intent) {
        return intent;
    }
}
