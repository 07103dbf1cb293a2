/*
 * Registers the calendar module with React Native as this package's only native module, offering
 * no view managers.
 */
package com.renvafen

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class CalendarEventPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext) =
        listOf(CalendarEventModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
