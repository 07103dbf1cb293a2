/*
 * Opens the system calendar's new-event screen for JavaScript callers, filled in with the event's
 * title and its start and end times.
 */
package com.renvafen

import android.content.Intent
import android.provider.CalendarContract
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class CalendarEventModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "CalendarEventModule"

    @ReactMethod
    fun addEvent(title: String, startMs: Double, endMs: Double) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMs.toLong())
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMs.toLong())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        reactApplicationContext.startActivity(intent)
    }
}
