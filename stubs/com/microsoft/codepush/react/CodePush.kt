// Stand-in for CodePush, which needs the real React Native and a retired update service: with no
// update downloaded, the bundle inside the APK is used.
package com.microsoft.codepush.react

object CodePush {
  fun getJSBundleFile() = "assets://index.android.bundle"
}
