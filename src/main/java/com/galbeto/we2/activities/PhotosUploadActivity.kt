/*
 * Shows a photo album as a two-column grid, split into a public tab and a private tab, and lets
 * the user add photos from the camera or gallery or delete them. Every server call is a
 * RequestBuilder with this activity as its callback, and onSuccess and onError tell the calls
 * apart by config.code: 146 saves, 147 fetches and 148 deletes. A successful fetch replaces
 * allPhotos, and showPhotos then filters it for the current tab and rebuilds the adapter. A
 * successful save or delete triggers a background re-fetch, so the grid refreshes after each
 * change. Pressing back returns allPhotos to the caller with result code 2007.
 */
package com.galbeto.we2.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbeto.we2.R
import com.galbeto.we2.custom_views.FontAwesomeTextView
import com.galbeto.we2.model_classes.api_response_model_classes.UserPhotoAlbumResponse
import com.galbeto.we2.model_classes.api_response_model_classes.UserPhotoAlbumResponse.DataBean
import com.google.gson.Gson

import app.common.CommonPreferences
import app.callback.PositionCallback
import app.callback.ViewIds
import app.adapters.PhotoUploadAdapter
import app.ui.AppConstants
import app.ui.DataManager
import app.main.core.helpers.NavigationTracker
import app.main.core.helpers.UsageTracker
import app.main.core.helpers.showToast
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import com.github.dhaval2404.imagepicker.ImagePicker
import unnamed.AlbumTabClickListener

import java.io.File
import java.util.ArrayList

/**
 * PositionCallback receives delete and upload-position events from PhotoUploadAdapter, and
 * ResponseCallback receives the results of every request this class builds.
 */
class PhotosUploadActivity : BaseActivity(), PositionCallback, ResponseCallback {
    private var activity: Activity? = null
    private var adapter: PhotoUploadAdapter? = null

    /**
     * showPhotos clears both lists on every call and fills only the one for the current tab, so
     * the other list stays empty until the tab is switched and showPhotos runs again.
     */
    private var privatePhotos: ArrayList<DataBean> = ArrayList()
    private var publicPhotos: ArrayList<DataBean> = ArrayList()
    /**
     * This is replaced as a whole by each 147 response that has data, and it is the list handed
     * back in onBackPressed.
     */
    private var allPhotos: ArrayList<DataBean> = ArrayList()
    /**
     * Sent as photo_position when saving; it stays 0 until the adapter reports a position.
     */
    private var photoPosition: Int? = 0
    /**
     * Set when the photos_list extra exists, even if its value is null; it is passed to the
     * adapter and is the only case in which the empty-state view can appear.
     */
    private var fromPhotosList: Boolean = false
    private var intentPhotos: ArrayList<DataBean>?  = ArrayList()
    private var otherUserToken: String? = null
    /**
     * Selects which list showPhotos fills, which list onDeleteRequested indexes, and the
     * private_public_type sent on save.
     */
    var isPublicTab = true
    /**
     * Set from the picker result just before savePhoto uploads it as "img".
     */
    private var imageFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE stops the window content from being captured in screenshots or shown on
        // non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_photos_upload)

        activity = this

        if (intent.hasExtra("photos_list")) {

            fromPhotosList = true

            if (intent.getSerializableExtra("photos_list") != null)
                // The cast is unchecked, so a list of another element type would fail only later,
                // when an element is read as DataBean.
                intentPhotos = intent.getSerializableExtra("photos_list") as ArrayList<DataBean>

            otherUserToken = intent.getStringExtra("other_user_token")
        }

        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.album_photos)

        // The public tab view gets index 0 and the private tab view gets index 1.
        findViewById<TextView>(ViewIds.tv_public_album).setOnClickListener(AlbumTabClickListener(0, this))

        findViewById<TextView>(ViewIds.tv_private_album).setOnClickListener(AlbumTabClickListener(1, this))

        if (intentPhotos != null && intentPhotos!!.size > 0) {
            showPhotos()
        }

        // The first fetch runs through execute(), unlike the background re-fetches after a save or
        // delete.
        fetchAlbum(true)
    }

    /**
     * The position is an index into the current tab's list, which is the same list object that
     * showPhotos gave the adapter.
     */
    override fun onDeleteRequested(position: Int) {
        if (isPublicTab) {
            val photoId = publicPhotos[position].photo_id
            val photoUrl = publicPhotos[position].photo_url
            showDeleteDialog(this@PhotosUploadActivity, photoId, photoUrl)

        } else {
            val photoId = privatePhotos[position].photo_id
            val photoUrl = privatePhotos[position].photo_url
            showDeleteDialog(this@PhotosUploadActivity, photoId, photoUrl)
        }
    }

    /**
     * Only the done button deletes, and it dismisses the dialog before starting the request. The
     * cancel and close views pass the dialog to DismissClickListener with indices 0 and 1.
     */
    fun showDeleteDialog(activity: Activity, photoId: String, photoUrl: String) {

        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_delete_account_dialog, null)
        builder.setView(dialogView)

        val dialog = builder.create()

        val btn_done = dialogView.findViewById<Button>(R.id.btn_done)
        val btn_cancel = dialogView.findViewById<Button>(R.id.btn_cancel)

        val tv_message = dialogView.findViewById<AppCompatTextView>(R.id.tv_message)
        val tv_close = dialogView.findViewById<FontAwesomeTextView>(R.id.fa_close_dialog)
        val tv_desc = dialogView.findViewById<AppCompatTextView>(R.id.tv_description)

        tv_message.setText(R.string.are_you_sure_you_want_to_delete_your_photo)
        tv_desc.visibility = View.GONE
        btn_done.text = activity.resources.getString(R.string.delete_photo)
        btn_cancel.text = activity.resources.getString(R.string.cancel)

        btn_done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                deletePhoto(photoId, photoUrl)
            }
        })

        btn_cancel.setOnClickListener(DismissClickListener(0, dialog))
        tv_close.setOnClickListener(DismissClickListener(1, dialog))

        dialog.show()
    }

    /**
     * If a 147 fetch fails, the grid is redrawn from the existing allPhotos so the tab still shows
     * the last known photos. The non-null assertion throws if config is null.
     */
    override fun onError(json: String?, msg: String?, config: RequestConfig?) {

        showToast(applicationContext, msg)

        if (config!!.code == 147) {
            showPhotos()
        }
    }

    override fun onNoConnection(msg: String?, config: RequestConfig?) {
        showToast(applicationContext, msg)
    }

    override fun onUploadPositionSelected(position: Int) {
        this.photoPosition = position
    }

    override fun onSuccess(json: String?, msg: String?, config: RequestConfig?) {

        // 146 (save) and 148 (delete) both end in a background re-fetch, which comes back here as
        // 147.
        when (config!!.code) {
            146 -> {
                fetchAlbum(false)
                showToast(applicationContext, msg)
            }
            147 -> {
                val albumResponse: UserPhotoAlbumResponse = Gson().fromJson(json, UserPhotoAlbumResponse::class.java)
                // When data is null, allPhotos keeps its previous contents and showPhotos redraws
                // them.
                if (albumResponse.data != null) {
                    allPhotos = albumResponse.data as ArrayList<DataBean>
                    showPhotos()
                } else {
                    showPhotos()
                }
            }

            148 -> {

                showToast(applicationContext, msg)

                fetchAlbum(false)
            }
        }
    }

    /**
     * Sends the id and url of the chosen photo with code 148; on success, onSuccess shows the
     * message and re-fetches the album.
     */
    fun deletePhoto(photoId: String, photoUrl: String) {

        val builder = RequestBuilder(this, this)
        val config = RequestConfig()

        config.code = 148
        config.method = 2
        config.url = "delete_user_album_photo"

        builder.config = config

        builder.addParam("photo_id", photoId)

        builder.addParam("photo_url", photoUrl)

        builder.execute()
    }

    /**
     * photoType is 1 for a camera pick and 2 for a gallery pick. photo_position is the last position
     * from onUploadPositionSelected, 0 until then.
     */
    fun savePhoto(photoType: Int) {

        val builder = RequestBuilder(this, this)
        val config = RequestConfig()

        config.code = 146
        config.method = 2
        config.url = "save_user_album_photo"

        builder.config = config

        builder.addFile("img", imageFile)

        // For example, saving on the public tab sends "1" and saving on the private tab sends "0".
        builder.addParam("private_public_type", if (isPublicTab) "1" else "0")

        builder.addParam("photo_position", photoPosition.toString())

        builder.addParam("photo_type", photoType.toString())
        builder.addParam("gender", CommonPreferences.getUserData().gender)
        builder.addParam("name", CommonPreferences.getUserData().name)

        builder.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        DataManager.getInstance()
        val session = DataManager.billingProcessor

        // A result the billing session handles goes to the superclass only, once, at the end.
        // Without a session, or when the session does not handle it (the picker codes), the pick
        // codes below are checked.
        if (session != null && session.handleActivityResult(requestCode, resultCode, data)) {

            Log.e("onActivityResult", "bp")

        } else {

            if (resultCode == RESULT_OK) {

                UsageTracker.instance.onPickResult()

                if (requestCode == AppConstants.REQUEST_CAMERA) {
                    imageFile = ImagePicker.getFile(data)
                    savePhoto(1)

                } else {

                    // This runs for every OK result that is not from the camera, even when the
                    // request code is not REQUEST_GALLERY.
                    UsageTracker.instance.onAlternatePickResult()

                    if (requestCode == AppConstants.REQUEST_GALLERY) {
                        imageFile = ImagePicker.getFile(data)
                        savePhoto(2)
                    }
                }
            }
        }

        // The superclass always gets the result, whichever branch ran above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This finishes the activity directly instead of calling super, so result 2007 and the
     * photo_album extra are set before it closes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        NavigationTracker.instance.onScreenClosed()
        intent.putExtra("photo_album", allPhotos)
        UsageTracker.instance.onAlbumClosed()
        setResult(2007, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button goes through onBackPressed so that it returns the same result, and super
        // is still called afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Example: allPhotos holds (is_public 1, "0"), (0, "0") and (1, "1"). On the public tab, only
     * the first item goes into publicPhotos. A new layout manager and a new adapter are created on
     * every call.
     */
    fun showPhotos() {

        // The no-data view is hidden first and shown again only when the filtered list is empty
        // and fromPhotosList is true.
        val tvNoData = findViewById<View>(ViewIds.layout_no_data)
        tvNoData.visibility = View.GONE

        var photos = ArrayList<DataBean>()
        publicPhotos.clear()
        privatePhotos.clear()

        // This assigns a reference, not a copy, so the loop iterates allPhotos itself.
        photos = allPhotos

        for (item in photos) {

            if (isPublicTab) {
                if (item.is_public == 1 && item.is_deleted == "0") {
                    publicPhotos.add(item)
                }
            } else {
                if (item.is_public == 0 && item.is_deleted == "0") {
                    privatePhotos.add(item)
                }
            }

        }
        val gridLayoutManager = GridLayoutManager(activity, 2)

        if (isPublicTab) {
            adapter = PhotoUploadAdapter(activity!!, publicPhotos, this, fromPhotosList)

            if (publicPhotos.size == 0 && fromPhotosList) {
                tvNoData.visibility = View.VISIBLE
            }
        } else {
            adapter = PhotoUploadAdapter(activity!!, privatePhotos, this, fromPhotosList)

            if (privatePhotos.size == 0 && fromPhotosList) {
                tvNoData.visibility = View.VISIBLE
            }
        }

        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view_photos)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
    }

    /**
     * The attachment sheet offers the gallery on the public tab. On the private tab the camera
     * opens straight away.
     */
    fun canPickFromGallery(): Boolean {
        return isPublicTab
    }

    /**
     * The album tab listener looks the tab views up through this.
     */
    fun findViewCached(id: Int): View? {
        return findViewById(id)
    }

    /**
     * inForeground chooses between execute() and executeInBackground(). When otherUserToken is
     * set, it is sent as public_access_token.
     */
    fun fetchAlbum(inForeground: Boolean) {
        val builder = RequestBuilder(this, this)
        val config = RequestConfig()

        config.code = 147
        config.method = 2
        config.url = "get_user_album_photo"

        if (otherUserToken != null) {
            builder.addParam("public_access_token", otherUserToken)
        }

        builder.config = config

        if (inForeground) {
            builder.execute()

        } else {
            builder.executeInBackground()
        }
    }
}
