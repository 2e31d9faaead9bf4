/*
 * Starts an activity with a result callback. The callback is wrapped in a LauncherCallbackAdapter,
 * and the Intent returned by RuStoreActivityLauncher.c.a is what gets started, not the passed
 * intent itself; c.a is called with the context, adapter and original intent.
 */
package ru.rustore.sdk.activitylauncher;

import android.content.Context;
import android.content.Intent;

import unnamed.Checks;
import unnamed.LauncherCallback;
import unnamed.LauncherCallbackAdapter;

public abstract class c {
    public static final void a(Context context, Intent intent, LauncherCallback callback) {
        Checks.checkNotNullParameter(context, "<this>");
        Checks.checkNotNullParameter(intent, "intent");
        Checks.checkNotNullParameter(callback, "callback");
        context.startActivity(RuStoreActivityLauncher.c.a(context, new LauncherCallbackAdapter(callback), intent));
    }
}
