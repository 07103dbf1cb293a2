// Stand-in for the audio device in tests: Robolectric's AudioTrack takes byte writes only, so the
// 16-bit samples that MetronomeModule writes are handed on to it as little-endian bytes.
package com.renvafen

import android.media.AudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class ShortWritingShadowAudioTrack : ShadowAudioTrack() {
    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        val bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN)
        bytes.asShortBuffer().put(data, offset, size)
        return native_write_byte(bytes.array(), 0, size * 2, format, blocking) / 2
    }
}
