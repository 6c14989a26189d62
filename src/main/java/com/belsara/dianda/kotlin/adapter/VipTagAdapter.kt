/*
 * Renders the user's tags as badges. Each row shows the tag name and, when the tag has a usable
 * logo, that logo loaded through GlideLoadUtils. A tag named VIP is styled by membership state
 * read from the app-wide user info: a grey background when expired or not a member, the normal VIP
 * background otherwise, both with black text. Every other tag gets the business background with
 * white text.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.mvp.model.UserInfoModel2
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.TimeUtils
import java.text.SimpleDateFormat

class VipTagAdapter(var context: Context, var list: List<UserInfoModel2.Data.Info.Tag>) :
    BaseQuickAdapter<UserInfoModel2.Data.Info.Tag, BaseViewHolder>(R.layout.item_vip_tag, list),
    Parcelable {

    /**
     * Starts as true and is overwritten only when a tag named exactly VIP is bound, so it holds
     * the result of the latest such bind.
     */
    var isPastVip: Boolean = true /*是否过期VIP*/

    constructor(parcel: Parcel) : this(TODO("context"), emptyList()) {
    }

    @SuppressLint("SimpleDateFormat")
    override fun convert(helper: BaseViewHolder?, item: UserInfoModel2.Data.Info.Tag?) {
        helper!!.setText(R.id.text, item!!.name)

        var img = helper.getView<ImageView>(R.id.imageView)


        // The logo is hidden when Common.empty reports it empty or when it contains the text none
        // anywhere, for example a path ending in none.png.
        if (item.logo.contains("none") || Common.empty(item.logo)) {
            img.visibility = View.GONE

        } else {
            // The view is made visible only inside this check, so a recycled row shows the logo
            // again only when the context passes.
            if (GlideLoadUtils.isValidContextForGlide(context)) {
                img.visibility = View.VISIBLE
                GlideLoadUtils.getInstance().glideLoad(context, item.logo, img)
            }
        }



        val rootLinear = helper.getView<LinearLayout>(R.id.rootLinear)
        // equals is case-sensitive, so only a name of exactly VIP gets the membership styling.
        if (item.name.equals("VIP")) {
            // The pattern must match the format of vip_end for TimeUtils.isPast to read it, and a
            // new formatter is built on each bind.
            val pattern = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Example: vip equal to 1 with an end time still ahead gives false, meaning active,
            // while vip equal to 0 gives true whatever the end time.
            isPastVip = TimeUtils.isPast(pattern,
                MyApplication.getInstance().userInfo.vip_end) || (!MyApplication.getInstance().userInfo.vip.equals(
                    "1"
                ))

            // Both branches set black text, so only the background tells an expired VIP from an
            // active one.
            if (isPastVip) {
                rootLinear.background = context.resources.getDrawable(R.drawable.bg_vip_mine_gray)
                helper.setTextColor(R.id.text, context.resources.getColor(R.color.black))
            } else {
                rootLinear.background = context.resources.getDrawable(R.drawable.bg_vip_mine)
                helper.setTextColor(R.id.text, context.resources.getColor(R.color.black))
            }
        } else {
            helper.setTextColor(R.id.text, context.resources.getColor(R.color.white))
            rootLinear.background = context.resources.getDrawable(R.drawable.bg_busniss_mine)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipTagAdapter> {
        override fun createFromParcel(parcel: Parcel): VipTagAdapter {
            return VipTagAdapter(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<VipTagAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
