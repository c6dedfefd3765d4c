/*
 * One shared instance holds three separate counters in memory. Each on method adds one, nothing
 * resets them, and they start from zero with each new process.
 */
package app.main.core.helpers

/**
 * Counts what the user does in the photo album: pictures picked (from the camera or, as the
 * alternate source, the gallery) and the times the album was closed.
 */
class UsageTracker {
    var pickResults = 0
    var alternatePickResults = 0
    var albumClosings = 0

    fun onPickResult() {
        pickResults++
    }

    fun onAlternatePickResult() {
        alternatePickResults++
    }

    fun onAlbumClosed() {
        albumClosings++
    }

    companion object {
        @JvmStatic
        val instance = UsageTracker()
    }
}
