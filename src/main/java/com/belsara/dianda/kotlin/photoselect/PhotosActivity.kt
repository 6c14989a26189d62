/*
 * Lists the files of the app's Pictures folder in a three-column grid, each with a tick box, and
 * keeps the ticked ones in selected. init loads the files before registering with EventBus,
 * because the sticky selection event is delivered during register and is matched against photos by
 * path. A selection that names a file not in the folder is dropped.
 */
package com.belsara.dianda.kotlin.photoselect

import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.bumptech.glide.Glide
import com.litao.android.lib.Utils.GridSpacingItemDecoration
import com.litao.android.lib.entity.PhotoEntry
import kotlinx.android.synthetic.main.activity_photos.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Picks photos from the app's Pictures folder. The opening screen posts its current selection
 * sticky as EventEntry id 32 (those photos start ticked); "完成" posts the ticked photos back as
 * EventEntry id 16 and closes.
 */
class PhotosActivity : HeadActivity() {

    private val photos = ArrayList<PhotoEntry>()
    /**
     * Holds only entries taken from photos, never the sender's objects, so the adapter's contains
     * and remove calls work on the same objects the grid binds.
     */
    private val selected = ArrayList<PhotoEntry>()
    private val adapter = PhotoAdapter()

    override fun getContentViewId(): Int {
        return R.layout.activity_photos
    }

    override fun initBundleData() {
    }

    override fun init() {
        mActionBar.setTitle("选择图片")
        mActionBar.setRightText("完成")
        mActionBar.setOnRightClickListener {
            // A copy is posted, so later changes to selected do not alter the list that
            // subscribers receive.
            EventBus.getDefault().post(EventEntry(ArrayList(selected), EventEntry.RECEIVED_PHOTOS_ID))
            finish()
        }
        loadPhotos()
        recycler_photos.layoutManager = GridLayoutManager(this, 3)
        recycler_photos.addItemDecoration(GridSpacingItemDecoration(3, 4, true))
        recycler_photos.adapter = adapter
        EventBus.getDefault().register(this)
    }

    /**
     * Every image file of the folder, in name order; the image id is its place in that order
     * plus one, so it is never 0.
     */
    private fun loadPhotos() {
        // Gives null when there is no folder or no external storage, which leaves the grid empty;
        // subfolders are skipped.
        val files = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles { file -> file.isFile }
        files?.sortedBy { it.name }?.forEachIndexed { i, file ->
            photos.add(PhotoEntry().apply {
                imageId = i + 1
                path = file.absolutePath
            })
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun photosMessageEvent(entries: EventEntry) {
        if (entries.id == EventEntry.SELECTED_PHOTOS_ID) {
            // Removed at once, so the next picker screen does not start with this old selection.
            EventBus.getDefault().removeStickyEvent(entries)
            // Each photo whose path appears in the event is ticked, in folder order; a path
            // repeated in the event still adds its photo only once.
            selected.clear()
            for (photo in photos) {
                if (entries.photos.any { it.path == photo.path }) {
                    selected.add(photo)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Without this, EventBus keeps a reference to the closed screen and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    inner class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val photo = photos[position]
            Glide.with(holder.image).load(File(photo.path)).into(holder.image)
            holder.check.isChecked = selected.contains(photo)
            holder.itemView.setOnClickListener {
                // remove returns false when the photo was not ticked, so one tap toggles it either
                // way.
                if (!selected.remove(photo)) {
                    selected.add(photo)
                }
                // Rebinding only this cell refreshes its tick box from selected.
                notifyItemChanged(holder.adapterPosition)
            }
        }

        override fun getItemCount(): Int {
            return photos.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.image)
            val check: CheckBox = view.findViewById(R.id.check)
        }
    }
}
