/*
 * Stand-in for Expo's glue between the app and React Native: the packages of
 * expo.modules.ExpoModulesPackageList (found by name, as Expo does), the React host factory, the
 * application lifecycle dispatcher and the activity delegate wrapper that runs the packages'
 * activity listeners.
 */
package expo.modules

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.runtime.ReactHostImpl
import expo.modules.core.interfaces.Package

@PublishedApi
internal fun expoPackages(): List<Package> {
  val list = Class.forName("expo.modules.ExpoModulesPackageList").getMethod("getPackageList").invoke(null)
  return (list as List<*>).map { it as Package }
}

object ExpoReactHostFactory {
  @JvmStatic
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
    ReactHostImpl(context, packageList)
}

object ApplicationLifecycleDispatcher {
  @JvmStatic
  fun onApplicationCreate(application: Application) {
    expoPackages().flatMap { it.createApplicationLifecycleListeners(application) }.forEach { it.onCreate(application) }
  }

  @JvmStatic
  fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    expoPackages().flatMap { it.createApplicationLifecycleListeners(application) }
      .forEach { it.onConfigurationChanged(newConfig) }
  }
}

open class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate
) : ReactActivityDelegate(activity, null) {
  override val mainComponentName: String?
    get() = delegate.mainComponentName

  override fun onCreate(savedInstanceState: Bundle?) {
    val activity = requireNotNull(activity)
    expoPackages().flatMap { it.createReactActivityLifecycleListeners(activity) }
      .forEach { it.onCreate(activity, savedInstanceState) }
    delegate.onCreate(savedInstanceState)
  }

  /**
   * Unlike Expo's wrapper, which also runs the packages' activity listeners on resume, destroy and
   * back press, this stub forwards these three calls to the wrapped delegate alone.
   */
  override fun onResume() = delegate.onResume()

  override fun onDestroy() = delegate.onDestroy()

  override fun onBackPressed(): Boolean = delegate.onBackPressed()
}
