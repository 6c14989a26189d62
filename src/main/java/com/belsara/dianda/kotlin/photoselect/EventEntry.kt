package com.belsara.dianda.kotlin.photoselect

import com.litao.android.lib.entity.PhotoEntry

/**
 * EventBus event carrying a photo selection between a screen and the photo picker: id 32 sends
 * the current selection to the picker, id 16 brings the picked photos back.
 */
class EventEntry(var photos: List<PhotoEntry>, var id: Int) {

    companion object {
        const val SELECTED_PHOTOS_ID = 32
        const val RECEIVED_PHOTOS_ID = 16
    }
}
