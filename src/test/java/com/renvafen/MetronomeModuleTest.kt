/*
 * Drives the metronome module against Robolectric's audio track: every write is decoded back to
 * 16-bit samples and queued with its track, so each test can check the bar a call renders and
 * whether its track plays or is released.
 */
package com.renvafen

import android.media.AudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class MetronomeModuleTest {
    private val bars = LinkedBlockingQueue<Pair<AudioTrack, ShortArray>>()
    private val metronome = nativeModule("MetronomeModule") as MetronomeModule

    init {
        ShadowAudioTrack.addAudioDataListener { track, bytes, _ ->
            val samples = ShortArray(bytes.size / 2)
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
            bars.add(track to samples)
        }
    }

    /** The next bar written, with its track, waiting at most five seconds. */
    private fun nextBar(samples: Int): Pair<AudioTrack, ShortArray> {
        // The !! operator turns a timeout's null into a failure.
        val bar = bars.poll(5, TimeUnit.SECONDS)!!
        assertEquals(samples, bar.second.size)
        return bar
    }

    /** Waits at most five seconds for [done]. */
    private fun await(done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (!done()) {
            assertTrue(System.nanoTime() < deadline)
            Thread.yield()
        }
    }

    private fun AudioTrack.playing() = playState == AudioTrack.PLAYSTATE_PLAYING

    private fun AudioTrack.released() = state == AudioTrack.STATE_UNINITIALIZED

    @Test
    fun startLoopsOneBarWithAnAccentedFirstClickUntilInvalidated() {
        metronome.start(120.0, 4.0)
        // 120 bpm gives 22,050 samples a beat, so four beats make 88,200.
        val (track, pcm) = nextBar(88_200)
        await { track.playing() }
        // Each beat opens with a 1,323-sample click and must be silent after it.
        val peaks = (0 until 4).map { beat ->
            val click = beat * 22_050 until beat * 22_050 + 1_323
            assertTrue((click.last + 1 until (beat + 1) * 22_050).all { pcm[it] == 0.toShort() })
            click.maxOf { abs(pcm[it].toInt()) }
        }
        // The accent: the first click peaks above the second, which is not silent.
        assertTrue(peaks[0] > peaks[1] && peaks[1] > 0)

        metronome.invalidate()
        await { track.released() }
    }

    @Test
    fun setBpmRerendersOnlyWhilePlayingAndZeroOrLessChangesNothing() {
        metronome.start(120.0, 4.0)
        val (first, _) = nextBar(88_200)
        // Zero bpm and negative beats queue no bar, so the next one is setBpm's: 60 bpm, 3 beats,
        // 132,300 samples.
        metronome.start(0.0, 4.0)
        metronome.start(120.0, -1.0)
        metronome.setBpm(60.0, 3.0)
        val (second, _) = nextBar(132_300)
        // The re-render replaced and released the first track.
        assertTrue(first.released())
        await { second.playing() }

        metronome.stop()
        // After stop, setBpm renders nothing, so the next bar is start's single 60 bpm beat,
        // 44,100 samples.
        metronome.setBpm(100.0, 4.0)
        metronome.start(60.0, 1.0)
        nextBar(44_100)
        assertTrue(second.released())
    }
}
