package subtitle

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.Subtitle

/** media3's Subtitle under readable names: the cue lists that change at each of its event times. */
interface CueSource : Subtitle {
    fun nextEventIndex(timeUs: Long): Int

    fun eventTime(index: Int): Long

    fun cuesAt(timeUs: Long): List<*>

    fun eventCount(): Int

    override fun getNextEventTimeIndex(timeUs: Long): Int = nextEventIndex(timeUs)

    override fun getEventTime(index: Int): Long = eventTime(index)

    @Suppress("UNCHECKED_CAST")
    override fun getCues(timeUs: Long): List<Cue> = cuesAt(timeUs) as List<Cue>

    override fun getEventTimeCount(): Int = eventCount()
}
