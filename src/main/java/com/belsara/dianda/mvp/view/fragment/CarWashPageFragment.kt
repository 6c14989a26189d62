/*
 * Shows a single wash service on its own page. newInstance stores a ServiceModel.Data.X under the
 * "data" argument, and onCreateView inflates the item layout. onViewCreated reads that argument
 * back and passes it with the view to initView, which loads the icon and lets the root frame size
 * itself to its content.
 */
package com.belsara.dianda.mvp.view.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.mvp.model.ServiceModel

class CarWashPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_wash_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are force-unwrapped and cast, so the fragment must be built through
        // newInstance or this line throws.
        val bundle = arguments!!
        val data = bundle.getSerializable("data") as ServiceModel.Data.X
        initView(view,data)
    }



    private fun initView(view: View,data:ServiceModel.Data.X) {
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(Constant.getPicUrl(data.icon)).into(view.findViewById<AppCompatImageView>(R.id.img))
        // The frame's layout params are switched to wrap content and assigned back, so the view is
        // laid out again with the new size.
        val layoutParams = view.findViewById<FrameLayout>(R.id.frameRoot).layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.findViewById<FrameLayout>(R.id.frameRoot).layoutParams = layoutParams
    }

    companion object {
        fun newInstance(data:ServiceModel.Data.X):CarWashPageFragment{
            val bundle = Bundle()
            bundle.putSerializable("data",data)
            val washPageFragment = CarWashPageFragment()
            washPageFragment.arguments = bundle
            return washPageFragment
        }
    }
}
