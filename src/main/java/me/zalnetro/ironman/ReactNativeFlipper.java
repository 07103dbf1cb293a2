/*
 * Supplies a static initializeFlipper hook whose body ignores both arguments and returns at once.
 */
package me.zalnetro.ironman;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    // No-op
  }
}
