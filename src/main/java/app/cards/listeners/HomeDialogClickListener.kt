/*
 * Dialog button handler that switches the host HomeActivity to its profile tab, then cancels the
 * dialog whichever button was pressed.
 */
package app.cards.listeners

import android.content.DialogInterface
import com.galbeto.we2.activities.HomeActivity

class HomeDialogClickListener(private val fragment: HomeFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (fragment.activity is HomeActivity) {
            (fragment.activity as HomeActivity).clickProfileTab()
        }
        dialog.cancel()
    }

}
