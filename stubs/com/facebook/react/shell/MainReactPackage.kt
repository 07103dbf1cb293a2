// Stand-in for React Native's core package (react-android 0.83.6); its modules need the engine.
package com.facebook.react.shell

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class MainReactPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext) = emptyList<Nothing>()

  override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
