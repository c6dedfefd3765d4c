/*
 * Picasso callback for a visitor holder's picture: after a successful load it swaps in a blurred
 * copy when applyBlur is false and no user is logged in, and ignores load errors.
 */
package app.adapters

import android.graphics.drawable.BitmapDrawable
import app.ui.AppConstants
import app.ui.DialogHelper
import com.galbeto.we2.We2App
import com.squareup.picasso.Callback

internal class PhotoLoadCallback(
    private val holder: UserGridAdapter.VisitorViewHolder,
    private val applyBlur: Boolean
) : Callback {

    override fun onSuccess() {
        if (!applyBlur && !We2App.isLoggedIn) {
            // The cast assumes Picasso left a BitmapDrawable in userPic.
            val image = (holder.userPic!!.drawable as BitmapDrawable).bitmap
            val imageBlur =
                DialogHelper.blurBitmap(image, AppConstants.PRIVATE_PHOTO_BLUR_RADIUS)
            holder.userPic!!.setImageBitmap(imageBlur)
        }

    }

    override fun onError(e: Exception) {}
}
