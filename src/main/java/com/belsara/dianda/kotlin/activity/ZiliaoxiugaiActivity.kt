/*
 * Inflates activity_ziliaoxiugai, sets the header title and closes the screen when the header's
 * left view is clicked. initView must run after setContentView because it uses the synthetic view
 * references.
 */
package com.belsara.dianda.kotlin.activity

import android.os.Bundle

import com.belsara.dianda.R
import com.belsara.dianda.kotlin.activity.other.FBaseActivity
import kotlinx.android.synthetic.main.activity_ziliaoxiugai.*

class ZiliaoxiugaiActivity : FBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ziliaoxiugai)
        initView()
    }

    fun initView(){
        head_left.setOnClickListener {
            finish()
        }
        head_title.text = "资料修改"

    }
}
