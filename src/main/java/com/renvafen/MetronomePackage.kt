/*
 * Gives React Native the metronome module as this package's only native module, with no view
 * managers.
 */
package com.renvafen

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class MetronomePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        listOf(MetronomeModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
