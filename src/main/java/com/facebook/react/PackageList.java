/*
 * The app's React Native package list, as autolinking generates it: the React packages of the app's
 * native dependencies. Expo's package carries every Expo module of ExpoModulesPackageList.
 */
package com.facebook.react;

import android.app.Application;
import expo.modules.adapters.react.ExpoModulesPackage;
import java.util.Collections;
import java.util.List;

public class PackageList {
  public PackageList(Application application) {
  }

  public List<ReactPackage> getPackages() {
    return Collections.singletonList(new ExpoModulesPackage());
  }
}
