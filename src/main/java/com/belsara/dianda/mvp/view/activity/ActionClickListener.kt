/*
 * Decides what the main action button does on the order detail screen, based on the order's status
 * and on whether the screen was opened from the user side or the artist side. Each branch either
 * sends a POST through the activity's presenter or opens the upload-picture screen. Before any
 * request it copies the order number from network_order_detail into a request object.
 */
package com.belsara.dianda.mvp.view.activity

import android.os.Bundle
import android.view.View

import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.belsara.dianda.R
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

internal class ActionClickListener constructor(val activity: OrderDetailActivity_User) : View.OnClickListener {
    override fun onClick(v: View) {
        // A status other than 0 to 4 matches no branch, so the click does nothing.
        when (activity.detailModel.status) {
            0 -> when (activity.from) {
                OrderDetailActivity_User.FROM_USER -> {
                    // Cancelling at status 0 is confirmed in a dialog first; only
                    // ConfirmCancelClick sends the cancel request, and NoOpClick simply closes the
                    // dialog.
                    val dialog = MyAlertDialog(activity).builder().setTitle("提示").setMsg("马上就有车美工接单了，确认要取消订单么？")
                            .setPositiveButton("确定", ConfirmCancelClick(this))
                            .setNegativeButton("取消", NoOpClick)
                    dialog.show()
                }
                OrderDetailActivity_User.FROM_ARTIST -> {
                    // An assigned order is accepted through accept, which needs the current
                    // position; an unassigned one is claimed through rob, which needs no position.
                    if (activity.isAssign) {
                        activity.network_Accept.oid = activity.network_order_detail.order_no
                        activity.network_Accept.order_no = activity.network_order_detail.order_no
                        activity.network_Accept.type = "1"
                        // If no location fix has arrived yet, nothing is sent and the user is
                        // asked to wait, so the button can be pressed again later.
                        if (null == activity.curLatlng) {
                            ToastUtil.showShort("请等待定位完成")
                            return
                        }
                        // Builds the position as a JSON object, for example longitude 116.4 and
                        // latitude 39.9 give {"lng":116.4,"lat":39.9}.
                        activity.network_Accept.position = "{\"lng\":" + activity.curLatlng!!.longitude + ",\"lat\":" + activity.curLatlng!!.latitude + "}"
                        activity.mHttpsPresenter!!.request(activity.network_Accept, "index/user/accept", "POST")
                    } else {
                        activity.network_Oid.oid = activity.network_order_detail.order_no
                        activity.network_Oid.order_no = activity.network_order_detail.order_no
                        activity.mHttpsPresenter!!.request(activity.network_Oid, "index/user/rob", "POST")
                    }
                }
            }

            1 -> when (activity.from) {
                OrderDetailActivity_User.FROM_USER -> {
                    activity.network_Oid.oid = activity.network_order_detail.order_no
                    activity.network_Oid.order_no = activity.network_order_detail.order_no
                    // At status 1 the user confirms the wash, while the artist uploads the before
                    // pictures.
                    activity.mHttpsPresenter!!.request(activity.network_Oid, "index/index/confirm_wash", "POST")
                }
                OrderDetailActivity_User.FROM_ARTIST -> {
                    val b = Bundle()
                    b.putString("oid", activity.network_order_detail.order_no)
                    // The isBeforePic flag tells the upload screen which set of pictures this is:
                    // true here at status 1, false at status 2. The result comes back under
                    // REQUEST_UPLOAD_PIC.
                    b.putBoolean("isBeforePic", true)
                    Common.openActivity(activity, UploadPicActivity_One2::class.java, b, activity.REQUEST_UPLOAD_PIC,
                            R.anim.push_right_in, R.anim.push_left_out)
                }
            }

            // At status 2 only the artist side has an action; on the user side the click does
            // nothing.
            2 -> if (activity.from == OrderDetailActivity_User.FROM_ARTIST) {
                val b = Bundle()
                b.putString("oid", activity.network_order_detail.order_no)
                b.putBoolean("isBeforePic", false)
                Common.openActivity(activity, UploadPicActivity_One2::class.java, b, activity.REQUEST_UPLOAD_PIC,
                        R.anim.push_right_in, R.anim.push_left_out)
            }
            // Statuses 3 and 4 send network_order_detail as it is, with no from check and no
            // confirm dialog.
            3 -> activity.mHttpsPresenter!!.request(activity.network_order_detail, "index/user/cancel_order", "POST")
            4 -> activity.mHttpsPresenter!!.request(activity.network_order_detail, "index/user/confirm_orders", "POST")
        }
    }


}
