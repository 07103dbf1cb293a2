// Stand-in for React Native (react-android 0.83.6), whose engine doesn't load on the JVM: only the
// members that the app calls.
package com.facebook.react

import android.content.Context
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

interface ReactApplication {
  val reactHost: ReactHost?
}

/** Keeps what it was built from; no JavaScript runs here. */
class ReactHost(val packages: List<ReactPackage>, val jsBundleFilePath: String?)

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<in Nothing, in Nothing>>
}

class ReactInstanceManager

/** Would load React Native's native libraries, which the JVM lacks. */
object ReactNativeApplicationEntryPoint {
  fun loadReactNative(context: Context) {}
}
