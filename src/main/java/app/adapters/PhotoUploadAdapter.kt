/*
 * Shows a user's photo album in a RecyclerView in one of two modes chosen by isFullList. In
 * full-list mode each album entry gets its own row, photos may be blurred through premiumLocked,
 * taps go to PremiumClickListener, and edit and delete are hidden. Otherwise five fixed slots are
 * shown, and each bind walks the album with the positionValue cursor to find the entry whose
 * photo_position names that slot, then wires edit, delete or an AlbumClickListener code for the
 * slot's state. The constructor uses the hosting PhotosUploadActivity's isPublicTab to set
 * premiumLocked and canUpload, and it builds photoUrls.
 */
package app.adapters

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.callback.PositionCallback
import app.ui.AppConstants
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.PhotosUploadActivity
import com.galbeto.we2.custom_views.FontAwesomeTextView
import com.galbeto.we2.model_classes.api_response_model_classes.UserPhotoAlbumResponse
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.common.CommonPreferences
import unnamed.AlbumClickListener

/**
 * activity must be a PhotosUploadActivity because init casts it, and in slot mode list must be
 * ordered by photo_position for the cursor walk to find entries.
 */
class PhotoUploadAdapter internal constructor(
    @JvmField val activity: Activity,
    private var list: ArrayList<UserPhotoAlbumResponse.DataBean>,
    @JvmField val uploadListener: PositionCallback,
    private val isFullList: Boolean
) : RecyclerView.Adapter<PhotoUploadAdapter.PhotoViewHolder>() {
    /**
     * Holds one full image URL per list entry, in list order, built once in init; full-list
     * binding only fills rows below its size.
     */
    @JvmField var photoUrls = ArrayList<String>()
    private var selectedPosition: Int? = -1
    private var previousPosition: Int? = -1
    /**
     * False when the activity shows its public tab and true otherwise; it is set only in init.
     */
    @JvmField var canUpload = false
    // Index of the next photo in the list to match against the slot being bound
    private var positionValue: Int?
    @JvmField var premiumLocked: Boolean? = false
    companion object {
        @JvmStatic
        fun requestStorage(adapter: PhotoUploadAdapter) {
            // The attachment options open only when checkStoragePermissions returns true;
            // otherwise this call shows nothing further.
            if (DialogHelper.checkStoragePermissions(adapter.activity))
                DialogHelper.showAttachmentOptions(adapter.activity)
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        if (isFullList) {
            // Rows at or past the size of photoUrls, or whose photo_url is null or empty, get no
            // bind and no new listeners.
            if (photoUrls.size > position)
                if (list[position].photo_url != null && !list[position].photo_url.equals("")) {
                    holder.bindPhoto(list[position], isFullList, premiumLocked!!)

                    if (holder.profilePicButton != null) {
                        holder.profilePicButton!!.setOnClickListener(EmptyClickListener())
                    }
                    holder.photoView!!.setOnClickListener(PremiumClickListener(this, position))

                    if (holder.editButton != null) holder.editButton!!.visibility =
                        View.GONE
                    if (holder.deleteButton != null) holder.deleteButton!!.visibility =
                        View.GONE
                }
        } else {
            // The cursor assumes list is sorted by photo_position. Each bind first sets it where
            // binding slots 0 to position - 1 in order leaves it, so a slot bound again finds its
            // entry.
            positionValue = 0
            // Replays the binds of slots 0 to position - 1. For example, with entries at
            // photo_position "0", "2", "3" and position 3, slot 0 matches and the cursor becomes
            // 1, slot 1 finds "2" and the cursor stays, and slot 2 matches so it becomes 2. As a
            // result, list[2] is checked against slot 3.
            for (slot in 0 until position)
                // photo_position is compared as a string, so it must be the plain decimal slot
                // number, such as "2", to match.
                if (list.size > positionValue!! && list[positionValue!!].photo_position.equals(slot.toString()))
                    positionValue = positionValue!! + 1
            // Once the cursor passes the end of list, this slot and every later one are empty and
            // take action code 3 below.
            if (list.size > positionValue!!) {
                if (list[positionValue!!].photo_position.equals(position.toString())) {
                    // A deleted entry still uses up its slot but shows no controls, and its photo
                    // tap gets action code 0; a live entry binds its image.
                    if (list[positionValue!!].is_deleted.equals("0")) {
                        holder.bindPhoto(list[positionValue!!], isFullList, premiumLocked!!)
                    } else {
                        holder.hideControls()
                        holder.photoView!!.setOnClickListener(
                            AlbumClickListener(
                                0,
                                position,
                                this
                            )
                        )

                    }
                    // The cursor is reset at the next bind, so this advance mainly sets the list
                    // index handed to the delete listener.
                    this.positionValue = positionValue!! + 1
                    // The delete listener gets the entry's list index, while the edit listener
                    // below gets the slot number. For a deleted entry the button is still wired,
                    // but hideControls has hidden it.
                    if (holder.deleteButton != null) holder.deleteButton!!.setOnClickListener(
                        DeletePhotoClickListener(
                            this, positionValue!! - 1
                        )
                    )

                    if (holder.editButton != null) holder.editButton!!.setOnClickListener(
                        AlbumClickListener(
                            1,
                            position,
                            this
                        )
                    )

                } else {
                    // Entries remain in list, but none belongs to this slot, so it is a gap that
                    // takes action code 2.
                    holder.hideControls()
                    holder.photoView!!.setOnClickListener(
                        AlbumClickListener(
                            2,
                            position,
                            this
                        )
                    )
                    if (holder.editButton != null) holder.editButton!!.visibility =
                        View.GONE
                    if (holder.deleteButton != null) holder.deleteButton!!.visibility =
                        View.GONE
                }
            } else {
                holder.hideControls()
                holder.photoView!!.setOnClickListener(
                    AlbumClickListener(
                        3,
                        position,
                        this
                    )
                )
                if (holder.editButton != null) holder.editButton!!.visibility =
                    View.GONE
                if (holder.deleteButton != null) holder.deleteButton!!.visibility =
                    View.GONE


            }

        }
    }

    /**
     * Slot mode shows five slots whether or not a user is logged in, and full-list mode shows one
     * row per album entry.
     */
    override fun getItemCount(): Int {
        return if(!isFullList) {
            if(We2App.isLoggedIn) {
                5
            } else {
                5
            }
        } else {
            list.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(LayoutInflater.from(parent.context), parent)
    }

    /**
     * Child views are looked up once in init and held as nullable fields. editButton,
     * deleteButton, progressBar and profilePicButton are null-checked before use, while photoView
     * and verifyBadge are dereferenced with !!.
     */
    class PhotoViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.upload_photo_list_item,
                parent, false
            )
        ) {
        var photoView: ImageView? = null
        var editButton: FontAwesomeTextView?
        var deleteButton: FontAwesomeTextView?
        var verifyBadge: ImageView? = null
        var progressBar: ProgressBar? = null
        var profilePicButton: ImageView? = null

        /**
         * Fills the holder for a live entry in three steps: a gender-based placeholder first, then
         * the real image from a remote URL or a URI, then the verify badge and the edit and delete
         * controls.
         */
        fun bindPhoto(
            photoBean: UserPhotoAlbumResponse.DataBean,
            isFullList: Boolean,
            premiumLocked: Boolean
        ) {
            // A deleted entry only hides the progress bar and leaves the other views as a recycled
            // holder last had them.
            if (photoBean.is_deleted.equals("1")) {
                progressBar?.visibility = View.GONE
            } else {
                // This throws if no user data is stored. Gender "1" or "male" (in any case) picks
                // the female placeholder in full-list mode and the male one in slot mode, and any
                // other value picks the reverse.
                val userData = CommonPreferences.getUserData()
                var replaceImage = 0
                if (userData!!.gender.equals("1") || userData!!.gender.equals("male", true)) {
                    replaceImage = if (isFullList) R.drawable.female_image_small else R.drawable.male_image_small;
                } else {
                    replaceImage = if (isFullList) R.drawable.male_image_small else R.drawable.female_image_small;
                }
                // Setting the placeholder first keeps a recycled view from showing its previous
                // photo while the new one loads.
                photoView!!.setImageResource(replaceImage)
                // Remote entries hold a path relative to getProfileImagesUrl. Other entries hold a
                // full URI string that is loaded directly, and on that path the progress bar is
                // not touched.
                if (photoBean.is_remote_url) {
                    Picasso.get().load(AppConstants.getProfileImagesUrl() + photoBean.photo_url.toString())
                        .placeholder(replaceImage)
                        .into(photoView, object : Callback {
                            override fun onSuccess() {
                                progressBar!!.visibility = View.GONE
                                // The cast assumes Picasso left a BitmapDrawable, and the bitmap
                                // is replaced by a copy blurred with PRIVATE_PHOTO_BLUR_RADIUS.
                                if (premiumLocked) {
                                    val image = (photoView!!.drawable as BitmapDrawable).bitmap
                                    val imageBlur =
                                        DialogHelper.blurBitmap(image, AppConstants.PRIVATE_PHOTO_BLUR_RADIUS)
                                    photoView!!.setImageBitmap(imageBlur)
                                }
                            }

                            // On a failed load the placeholder stays and only the progress bar is
                            // hidden.
                            override fun onError(e: Exception) {
                                progressBar!!.visibility = View.GONE;
                            }
                        })
                } else
                    photoView!!.setImageURI(Uri.parse(photoBean.photo_url))

                // parseInt throws NumberFormatException if photo_type is not numeric, and only
                // type 1 shows the verify badge.
                if (Integer.parseInt(photoBean.photo_type) == 1)
                    verifyBadge!!.visibility = View.VISIBLE
                else
                    verifyBadge!!.visibility = View.GONE
                profilePicButton?.visibility = View.GONE
                editButton?.visibility = View.VISIBLE
                deleteButton?.visibility = View.VISIBLE
            }

        }

        /**
         * Hides every overlay control for empty or deleted slots and leaves the image in photoView
         * as it is.
         */
        fun hideControls() {
            progressBar?.visibility = View.GONE;
            profilePicButton?.visibility = View.GONE
            editButton?.visibility = View.GONE
            deleteButton?.visibility = View.GONE
            verifyBadge?.visibility = View.GONE

        }

        /**
         * editButton and deleteButton have no initializer, so this block must assign them.
         */
        init {
            photoView =
                itemView.findViewById(R.id.iv_user_pic)
            verifyBadge =
                itemView.findViewById(R.id.iv_photo_verify)
            profilePicButton = itemView.findViewById(R.id.iv_set_profile_pic)
            progressBar = itemView.findViewById(R.id.progress_bar)
            editButton =
                itemView.findViewById(R.id.fa_edit_photos)
            deleteButton =
                itemView.findViewById(R.id.fa_delete_photos)
        }
    }

    /**
     * The cast throws ClassCastException if activity is not a PhotosUploadActivity. On the public
     * tab, premiumLocked keeps its default false and uploads are disabled.
     */
    init {
        positionValue = 0
        // Full-list photos are blurred for users who are not logged in
        if (!(activity as PhotosUploadActivity).isPublicTab)
            premiumLocked = if (isFullList && !We2App.isLoggedIn) true else false
        if ((activity as PhotosUploadActivity).isPublicTab)
            canUpload = false
        else
            canUpload = true

        for (dataBean in list) {
            photoUrls.add(AppConstants.getProfileImagesUrl() + dataBean.photo_url)
        }
    }

    /**
     * The prompt shows message and cannot be cancelled by back or an outside touch, so it closes
     * only through its two buttons or the close icon.
     */
    fun showPremiumDialog(message: String?) {
        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
        val viewGroup =
            LayoutInflater.from(activity).inflate(R.layout.layout_premium_required_dialog, null)
        builder.setView(viewGroup)
        val alertDialog = builder.create()
        val btnDone: Button = viewGroup.findViewById(R.id.btn_done)
        val btnFree: Button = viewGroup.findViewById(R.id.btn_free)
        val tvMessage = viewGroup.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = message
        val close = viewGroup.findViewById<FontAwesomeTextView>(R.id.fa_close_dialog)
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        btnDone.setOnClickListener(DialogButtonListener(DialogButtonListener.PREMIUM, activity, alertDialog))
        btnFree.setOnClickListener(DialogButtonListener(DialogButtonListener.FREE_TRIAL, activity, alertDialog))
        close.setOnClickListener(DismissClickListener(alertDialog))
        alertDialog.show()
    }

    /**
     * Picks the action by index, and each action dismisses the dialog after starting. An index
     * other than PREMIUM or FREE_TRIAL makes the click do nothing.
     */
    private class DialogButtonListener(
        private val index: Int, private val activity: Activity,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        companion object {
            val PREMIUM = 0
            val FREE_TRIAL = 1
        }

        override fun onClick(view: View?) {
            when (index) {
                PREMIUM -> {
                    DialogHelper.showPremiumPlans(activity, 0)
                    dialog.dismiss()
                }
                FREE_TRIAL -> {
                    DialogHelper.openShareApp(activity)
                    dialog.dismiss()
                }
            }
        }
    }

    private class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

}
