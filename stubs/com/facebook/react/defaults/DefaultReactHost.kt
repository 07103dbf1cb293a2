// Stand-in for React Native's host factory (react-android 0.83.6).
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

object DefaultReactHost {
  /**
   * Builds a new host per call; React Native's caches one.
   */
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>, jsBundleFilePath: String? = null) =
    ReactHost(packageList, jsBundleFilePath)
}
