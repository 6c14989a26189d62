/*
 * Opens an hour-and-minute picker for the closing time and writes the choice into the shijianend
 * TextView as HH:mm.
 */
package com.belsara.dianda.kotlin.activity

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.belsara.dianda.R
import java.util.Date

class EndTimeClickListener(private val activity: ZhucechengweishanghuActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val pvTime = TimePickerBuilder(activity, EndTimeSelectListener())
                .setType(booleanArrayOf(false, false, false, true, true, false)).build()
        pvTime!!.show()
    }

    inner class EndTimeSelectListener : OnTimeSelectListener {
        override fun onTimeSelect(date: Date, v: View) {//选中事件回调
            var hours = date.hours.toString()
            // Single digits are padded with a zero, so 7 hours and 5 minutes show as 07:05.
            if (hours.length < 2) {
                hours = "0" + hours
            }
            var mins = date.minutes.toString()
            if (mins.length < 2) {
                mins = "0" + mins
            }
            val view = activity.findViewById(R.id.shijianend) as TextView
            view.text = hours + ":" + mins

        }
    }

}
