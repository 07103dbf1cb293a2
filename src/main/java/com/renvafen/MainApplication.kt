/*
 * Starts the React Native host for the app and stops text from following the system font-size
 * setting. The host is built the first time reactHost is read. It combines the autolinked packages
 * with the app's calendar and metronome packages and loads its JavaScript bundle from the path
 * CodePush reports. onCreate then starts React Native. The font scale is forced to 1.0 twice: once
 * when the base context is attached, and again on every read of the resources.
 */
package com.renvafen

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.microsoft.codepush.react.CodePush

class MainApplication : Application(), ReactApplication {

  /**
   * Because this is lazy, the package list and bundle path are worked out once, on first use.
   */
  override val reactHost: ReactHost by lazy {
    val pkgs = PackageList(this).packages
    pkgs.add(CalendarEventPackage())
    pkgs.add(MetronomePackage())
    getDefaultReactHost(
      context = applicationContext,
      packageList = pkgs,
      jsBundleFilePath = CodePush.getJSBundleFile(),
    )
  }

  override fun onCreate() {
    super.onCreate()
    loadReactNative(this)
  }

  // ====================================================================
  // APP-LEVEL FONT-SCALE LOCK
  //
  // The phone's "display size and font size" setting scales text. The
  // font scale is pinned to 1.0 both on the base context and on the
  // Application-level resources.
  // ====================================================================

  /**
   * Wrap the base context so every attached component (Activity, Service,
   * etc.) inherits a 1.0 font scale.
   */
  override fun attachBaseContext(base: Context) {
    val config = Configuration(base.resources.configuration)
    config.fontScale = 1.0f
    super.attachBaseContext(base.createConfigurationContext(config))
  }

  /**
   * Re-clamp the Application-level resources in case the system pushes an
   * updated scale (e.g. the user changes font size from system settings).
   */
  override fun getResources(): Resources {
    val res = super.getResources()
    // A new configuration is built and applied only when the scale has drifted, so normal reads
    // return the resources unchanged.
    if (res.configuration.fontScale != 1.0f) {
      val config = Configuration(res.configuration)
      config.fontScale = 1.0f
      res.updateConfiguration(config, res.displayMetrics)
    }
    return res
  }
}
