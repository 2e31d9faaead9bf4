/*
 * Starts an activity with a result callback. The callback is wrapped in a LauncherCallbackAdapter,
 * and the Intent returned by RuStoreActivityLauncher.createLaunchIntent is what gets started, not
 * the passed intent itself; createLaunchIntent is called with the context, adapter and original
 * intent.
 */
package ru.rustore.sdk.activitylauncher;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import unnamed.LauncherCallback;
import unnamed.LauncherCallbackAdapter;

public abstract class ActivityLauncher {
    public static final void startActivityForResult(Context context, Intent intent, LauncherCallback callback) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(callback, "callback");
        context.startActivity(RuStoreActivityLauncher.createLaunchIntent(context, new LauncherCallbackAdapter(callback), intent));
    }
}
