/*
 * The five tab ids are fixed at 1 to 5. The private constructor leaves FooterTabs.shared as the
 * one way to reach them.
 */
package com.galbeto.we2.helpers

/**
 * The home screen's footer tabs. Each id also names the tab's back stack entry, and
 * HomeBackStackListener reads the same numbers (AppConstants.SortOption).
 */
class FooterTabs private constructor() {
    val ids = Ids()

    class Ids {
        val likes = 1
        val home = 2
        val messages = 3
        val profile = 4
        val visitors = 5
    }

    companion object {
        val shared = FooterTabs()
    }
}
