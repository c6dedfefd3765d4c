package app.adapters

import android.graphics.drawable.BitmapDrawable
import app.ui.AppConstants
import app.ui.DialogHelper
import com.galbeto.we2.We2App
import d.o.a.e

internal class PhotoLoadCallback(
    private val holder: UserGridAdapter.UserViewHolder,
    private val applyBlur: Boolean
) : e {

    /**
     * Blur applies only when applyBlur is false and no user is logged in; load failures are
     * ignored.
     */
    override fun a() {
        if (!applyBlur && !We2App.isLoggedIn) {
            val image = (holder.profileImage!!.drawable as BitmapDrawable).bitmap
            val imageBlur =
                DialogHelper.blurBitmap(image, AppConstants.code8)
            holder.profileImage!!.setImageBitmap(imageBlur)
        }

    }

    override fun a(e: Exception) {}
}
