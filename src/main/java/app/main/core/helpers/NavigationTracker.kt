/*
 * A counter shared across the process through instance. It only grows and is not saved, so it
 * starts again at zero with each new process.
 */
package app.main.core.helpers

/**
 * Counts the screens the user has closed with Back or Up (the album screen reports here).
 */
class NavigationTracker {
    var closedScreens = 0

    fun onScreenClosed() {
        closedScreens++
    }

    companion object {
        @JvmStatic
        val instance = NavigationTracker()
    }
}
