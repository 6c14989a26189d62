/*
 * Binds repair merchants into rows showing name, price, address and logo, and behaves in one of
 * two ways set by the mode field. In MODE_SELECT, tapping a row works as a single choice over the
 * shared list, and getCheckedId reads back the chosen id. In MODE_PHONE, the side icon opens a
 * confirm dialog that places a call if the CALL_PHONE permission is already granted. Selection
 * lives in each item's isChecked, and every change calls notifyDataSetChanged so convert redraws
 * the checkbox icons.
 */
package com.belsara.dianda.kotlin.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.RepairDeUserModel
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import pub.devrel.easypermissions.EasyPermissions

class RepairMchAdapter(var context: Context,
                       var list: List<RepairDeUserModel.Mch>,
                       var mode: Int= MODE_SELECT) : BaseQuickAdapter<RepairDeUserModel.Mch, BaseViewHolder>(R.layout.item_repair_mch, list) {

    companion object {
        @JvmField
        val MODE_SELECT = 0
        val MODE_PHONE = 1
    }

    /**
     * The lint suppression covers the ACTION_CALL launch below, which only runs after a runtime
     * CALL_PHONE check.
     */
    @SuppressLint("MissingPermission")
    override fun convert(helper: BaseViewHolder?, item: RepairDeUserModel.Mch?) {
        helper!!.setText(R.id.textTitle,item!!.mch_name)
        helper.setText(R.id.textMan,item.price)
        helper.setText(R.id.textAddress,item.mch_addr)
        val img = helper.getView<ImageView>(R.id.img)
        val imgBtnPhone = helper.getView<ImageView>(R.id.imgBtnPhone)
        val constraint = helper.getView<ConstraintLayout>(R.id.constraint)
        var logo = item.mch_logo
        // relative logo paths are resolved against the image host
        if (!logo.startsWith("http")){
            logo = "https://img.example$logo"
            logo = logo.replace("\\","/")
            logo = logo.replace("///","//")
        }
        // If GlideLoadUtils.isValidContextForGlide rejects the context, no load is started and
        // this ImageView is not given a new image.
        if (GlideLoadUtils.isValidContextForGlide(context)){
            GlideLoadUtils.getInstance().glideLoad(context,logo,img)
        }


     // Click sound is turned on only for the view that responds in the current mode: the whole row
     // when selecting, the icon when phoning.
     when(mode){
         MODE_SELECT->{
             constraint.isSoundEffectsEnabled = true
             imgBtnPhone.isSoundEffectsEnabled = false
             when(item.isChecked){
                 true->{
                     imgBtnPhone.setImageResource(R.drawable.icon_checkbox_xiche_focus)
                 }
                 false->{
                     imgBtnPhone.setImageResource(R.drawable.icon_checkbox_xiche)
                 }
             }
         }
         MODE_PHONE->{
             constraint.isSoundEffectsEnabled = false
             imgBtnPhone.isSoundEffectsEnabled = true
             imgBtnPhone.setImageResource(R.drawable.btn_phone)
         }
     }

        // This listener is attached in both modes but does nothing in MODE_PHONE.
        constraint.setOnClickListener {
            when(mode){
                MODE_SELECT->{
                    // Tapping the checked row clears it, which leaves no merchant selected.
                    if (item.isChecked){
                        item.isChecked=false
                    }else{
                        // Sets isChecked to true only where the item equals the tapped one
                        // (comparison uses equals) and false everywhere else, so at most one
                        // distinct choice stays checked.
                        list.forEach { mch ->  mch.isChecked = mch == item }
                    }

                    notifyDataSetChanged()
                }
            }
        }

        imgBtnPhone.setOnClickListener {
            when(mode){
                MODE_PHONE->{
                        MyAlertDialog(context).builder()
                                .setTitle("提示")
                                .setMsg("立即电话联系对方?")
                                .setPositiveButton("确定") {
                                    // The permission is checked when the confirm button is
                                    // pressed. If it is missing, a toast asks the user to enable
                                    // it in settings, and no request is made.
                                    if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                                        val uri = Uri.parse("tel:${item.phone}")
                                        // ACTION_CALL places the call directly without showing the
                                        // dialer.
                                        val intent = Intent(Intent.ACTION_CALL, uri)
                                        context.startActivity(intent)
                                    } else {
                                        ToastUtil.showShort("使用本功能需要开启拨打电话权限，可在设置-应用中打开")
                                    }
                                }
                                .setNegativeButton("取消") {

                                }.show()



                }
            }
        }



    }

    /**
     * Returns the id of the last checked item in list order, or an empty string when none is
     * checked. With items A(id 3, checked) and B(id 7, unchecked), the result is "3".
     */
    fun getCheckedId(): String {
        var id = ""
        for (item in list){
            if (item.isChecked){
                id = item.id.toString()
            }
        }
        return id
    }
}
