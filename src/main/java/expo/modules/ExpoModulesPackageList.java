/*
 * The app's Expo module list, as Expo autolinking generates it: every Expo module of the app, and the
 * packages that hand the app lifecycle listeners.
 */
package expo.modules;

import android.content.Context;
import expo.modules.core.interfaces.Package;
import expo.modules.core.interfaces.ReactActivityLifecycleListener;
import expo.modules.kotlin.modules.Module;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import unnamed.ApkInstallerModule;
import unnamed.AppUpdateModule;
import unnamed.EdgeToEdgeInstaller;
import unnamed.HomeShortcutModule;
import unnamed.MediaProxyModule;
import unnamed.NativePushModule;
import unnamed.TextFormatMenuModule;

/**
 * Both getters build a new list on each call with Arrays.asList, so callers get fixed-size lists
 * that cannot grow or shrink.
 */
public class ExpoModulesPackageList {
  /**
   * Contributes only activity lifecycle listeners: each call returns a new EdgeToEdgeInstaller in
   * a one-element immutable list, and activityContext is never read.
   */
  private static final class EdgeToEdgePackage implements Package {
    @Override
    public List<ReactActivityLifecycleListener> createReactActivityLifecycleListeners(Context activityContext) {
      return Collections.singletonList(new EdgeToEdgeInstaller());
    }
  }

  public static List<Package> getPackageList() {
    // The edge-to-edge package is listed before TaskManagerPackage.
    return Arrays.asList(new EdgeToEdgePackage(), new expo.modules.taskManager.TaskManagerPackage());
  }

  /**
   * Lists the six module classes, not instances.
   */
  public static List<Class<? extends Module>> getModulesList() {
    return Arrays.asList(
        AppUpdateModule.class,
        ApkInstallerModule.class,
        HomeShortcutModule.class,
        MediaProxyModule.class,
        TextFormatMenuModule.class,
        NativePushModule.class);
  }
}
