/*
 * A top-level function, so Kotlin callers need no class; it only forwards to DialogHelper.
 */
package app.main.core.helpers

import android.content.Context
import app.ui.DialogHelper

/**
 * Shows a short toast; a null message shows as "null", as DialogHelper.showToast does.
 */
fun showToast(context: Context, message: String?) {
    DialogHelper.showToast(context, message)
}
