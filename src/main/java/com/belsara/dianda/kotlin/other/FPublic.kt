package com.belsara.dianda.kotlin.other

import android.app.AlertDialog
import android.content.Context
import android.widget.GridView

/**
 * Small helpers of the Kotlin screens.
 */
object FPublic {

    /**
     * A plain message dialog with one OK button.
     */
    fun FDialog(context: Context, msg: String) {
        AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null).create().show()
    }

    /**
     * Keeps a raw response under key in the app's "FPublic" preferences.
     */
    fun saveData(key: String, data: String, context: Context) {
        context.getSharedPreferences("FPublic", Context.MODE_PRIVATE).edit().putString(key, data).apply()
    }

    /**
     * Gives a GridView inside a ScrollView the height of all its rows, so it does not scroll
     * itself.
     */
    fun setGridViewHeightBasedOnChildren(gv: GridView) {
        val adapter = gv.adapter ?: return
        val columns = if (gv.numColumns > 0) gv.numColumns else 1
        var totalHeight = 0
        var i = 0
        while (i < adapter.count) {
            val item = adapter.getView(i, null, gv)
            item.measure(0, 0)
            totalHeight += item.measuredHeight + gv.verticalSpacing
            i += columns
        }
        val params = gv.layoutParams
        params.height = totalHeight
        gv.layoutParams = params
    }
}
