/*
 * Exposes store update and review calls to JavaScript under the module name ExpoStoreUpdate,
 * backed by either the Play Core library or the RuStore SDK. Each async function builds a fresh
 * manager from the React context and starts a store task. It then hands the promise to a listener
 * object, which resolves it. No failure path rejects: yes/no calls resolve false and detail calls
 * resolve null. The two start-update calls share module state through the fields below, so a
 * flexible-update install listener is registered at most once per module instance.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.review.ReviewManagerFactory
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.review.RuStoreReviewManagerFactory

class AppUpdateModule : Module() {
  /**
   * Resolved on every access, so a lost React context throws here; the surrounding try blocks
   * catch that and return the function's default result.
   */
  private val context: Context
    get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()
  /**
   * Set to true by RuStoreStartUpdateListener just before it registers its install listener and
   * never reset, so later flexible RuStore updates reuse that one registration.
   */
  internal var installListenerAdded = false
  /**
   * Holds the Play install listener registered by PlayStartUpdateHandler; non-null means one is
   * already registered, and nothing here clears it.
   */
  internal var installStateListener: InstallStateUpdatedListener? = null

  override fun definition() = ModuleDefinition {
    Name("ExpoStoreUpdate")

    // Returns the installer's package name, or null when none is recorded or when the lookup
    // throws.
    Function("getInstallSource") {
      try {
        val pm = context.packageManager
        val packageName = context.packageName
        
        // API 30 (R) and above use getInstallSourceInfo; older versions fall back to the
        // deprecated getInstallerPackageName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pm.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            pm.getInstallerPackageName(packageName)
        }
      } catch (e: Exception) {
        null
      }
    }

    // Resolves true only when RuStore reports an update available; errors while creating the
    // manager or starting the task resolve false.
    AsyncFunction("checkRuStoreUpdate") { promise: Promise ->
      try {
        // Only synchronous throws reach the catch below; asynchronous task failures go to the
        // failure listener instead.
        RuStoreAppUpdateManagerFactory.create(context)
          .getAppUpdateInfo()
          .addOnSuccessListener(RuStoreCheckUpdateListener(promise))
          .addOnFailureListener(RuStoreCheckUpdateFailureListener(promise))
      } catch (e: Exception) {
        promise.resolve(false)
      }
    }

    // Resolves a map with versionName, versionCode and sizeBytes, or null when no update is
    // available or anything fails.
    AsyncFunction("getRuStoreUpdateDetails") { promise: Promise ->
      try {
        RuStoreAppUpdateManagerFactory.create(context)
          .getAppUpdateInfo()
          .addOnSuccessListener(RuStoreUpdateDetailsListener(promise))
          .addOnFailureListener(RuStoreUpdateDetailsFailureListener(promise))
      } catch (e: Exception) {
        promise.resolve(null)
      }
    }

    // Same result shape as getRuStoreUpdateDetails, but from Play info, where versionName is
    // always null.
    AsyncFunction("getPlayUpdateDetails") { promise: Promise ->
      try {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask
          .addOnSuccessListener(
            PlayUpdateDetailsHandler(promise)
          )
          .addOnFailureListener(PlayUpdateDetailsFailureListener(promise))
      } catch (e: Exception) {
        promise.resolve(null)
      }
    }

    // The module itself is passed to the listener, so it can read and set installListenerAdded.
    AsyncFunction("startRuStoreUpdate") { promise: Promise ->
      try {
        val updateManager = RuStoreAppUpdateManagerFactory.create(context)

        updateManager
          .getAppUpdateInfo()
          .addOnSuccessListener(RuStoreStartUpdateListener(promise, this@AppUpdateModule, updateManager))
          .addOnFailureListener(RuStoreStartUpdateFailureListener(promise))
      } catch (e: Exception) {
        promise.resolve(false)
      }
    }

    // launchReviewFlow needs an Activity, so without a current one this resolves false before
    // contacting Play.
    AsyncFunction("requestPlayReview") { promise: Promise ->
      try {
        val activity = appContext.currentActivity
        if (activity == null) {
          promise.resolve(false)
          return@AsyncFunction
        }
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // A complete listener, unlike a success listener, sends both successful and failed
        // requests to PlayReviewRequestListener.
        request.addOnCompleteListener(
          PlayReviewRequestListener(promise, manager, activity)
        )
      } catch (e: Exception) {
        promise.resolve(false)
      }
    }

    // Two steps, request review info and then launch the flow; the result is true only if both
    // succeed.
    AsyncFunction("requestRuStoreReview") { promise: Promise ->
      try {
        val reviewManager = RuStoreReviewManagerFactory.create(context)
        
        reviewManager
          .requestReviewFlow()
          .addOnSuccessListener(RuStoreReviewRequestListener(reviewManager, promise))
          .addOnFailureListener(RuStoreReviewRequestFailureListener(promise))
          
      } catch (e: Exception) {
        promise.resolve(false)
      }
    }

    // True when an update is available and at least one update type, immediate or flexible, is
    // allowed.
    AsyncFunction("checkPlayUpdate") { promise: Promise ->
      try {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        
        appUpdateInfoTask
          .addOnSuccessListener(
            PlayCheckUpdateHandler(promise)
          )
          .addOnFailureListener(PlayCheckUpdateFailureListener(promise))
      } catch (e: Exception) {
        promise.resolve(false)
      }
    }

    // The update flow is started for a result from an Activity, so a missing current activity
    // resolves false up front.
    AsyncFunction("startPlayUpdate") { promise: Promise ->
      try {
        val activity = appContext.currentActivity
        if (activity == null) {
          promise.resolve(false)
          return@AsyncFunction
        }

        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener(
          PlayStartUpdateHandler(promise, this@AppUpdateModule, appUpdateManager, activity)
        ).addOnFailureListener(PlayStartUpdateFailureListener(promise))

      } catch (e: Exception) {
        promise.resolve(false)
      }
    }
  }
}
