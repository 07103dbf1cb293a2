/*
 * Plays a looping metronome click for JavaScript callers. Each start or tempo change renders one
 * bar of 16-bit mono PCM, with the first beat accented, into a static AudioTrack that loops
 * without end. Stop and teardown release that track. Every public call only queues work on a
 * single executor, so track is read and replaced in call order on one thread.
 */
package com.renvafen

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.exp
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class MetronomeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "MetronomeModule"

    // Single background thread so AudioTrack calls never block the UI thread
    // and never crash from concurrent access
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var track: AudioTrack? = null
    private val sampleRate = 44100

    @ReactMethod
    fun start(bpm: Double, beatsPerBar: Double) {
        executor.execute { play(bpm, beatsPerBar.toInt()) }
    }

    @ReactMethod
    fun setBpm(bpm: Double, beatsPerBar: Double) {
        // The tempo is changed only while a track is playing, so calling setBpm after stop stays
        // silent.
        executor.execute {
            if (track != null) play(bpm, beatsPerBar.toInt())
        }
    }

    @ReactMethod
    fun stop() {
        executor.execute { release() }
    }

    override fun invalidate() {
        // The release task is queued before shutdown. Shutdown still runs tasks already queued, so
        // the track is freed.
        executor.execute { release() }
        executor.shutdown()
        super.invalidate()
    }

    private fun release() {
        track?.let {
            try { it.stop() } catch (_: IllegalStateException) {}
            it.release()
        }
        track = null
    }

    private fun play(bpm: Double, beatsPerBar: Int) {
        // Input of zero or less returns early and leaves any current track playing.
        if (bpm <= 0 || beatsPerBar <= 0) return
        release()

        val pcm = makeBar(bpm, beatsPerBar)

        val t = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .build()
            )
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setBufferSizeInBytes(pcm.size * Short.SIZE_BYTES)
            .build()

        t.write(pcm, 0, pcm.size)
        // Built-in seamless loop — no gap between iterations
        t.setLoopPoints(0, pcm.size, -1)
        t.play()
        track = t
    }

    private fun makeBar(bpm: Double, beatsPerBar: Int): ShortArray {
        // At 120 bpm, 44100 × 0.5 gives 22050 samples per beat, so four beats make an 88200-sample
        // bar.
        val beatSamples = (sampleRate * (60.0 / bpm)).roundToInt()
        val out = ShortArray(beatSamples * beatsPerBar)

        // Short percussive click — ~30 ms
        val clickLen = min((sampleRate * 0.030).toInt(), beatSamples)

        for (beat in 0 until beatsPerBar) {
            val accent = beat == 0
            val freq   = if (accent) 1600.0 else 1000.0
            val vol    = if (accent) 0.90   else 0.55
            val offset = beat * beatSamples

            for (i in 0 until clickLen) {
                val t   = i.toDouble() / sampleRate
                // By the last click sample (t ≈ 0.03 s), the envelope has fallen to exp(-4.2),
                // about 1.5%.
                val env = exp(-t * 140.0)            // fast exponential decay
                val s   = env * vol * sin(2.0 * Math.PI * freq * t)
                // Samples after each click stay zero, which leaves silence until the next beat.
                out[offset + i] = (s * Short.MAX_VALUE).toInt().toShort()
            }
        }
        return out
    }
}
