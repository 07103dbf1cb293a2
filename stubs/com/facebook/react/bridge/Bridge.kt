// Stand-in for React Native's bridge (react-android 0.83.6): only what the app's modules use.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

interface NativeModule {
  fun getName(): String

  fun invalidate()
}

abstract class ReactApplicationContext(base: Context) : ContextWrapper(base)

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) :
  NativeModule {
  override fun invalidate() {}
}

annotation class ReactMethod
