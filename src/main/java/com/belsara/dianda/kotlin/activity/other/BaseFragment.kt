package com.belsara.dianda.kotlin.activity.other

import android.support.v4.app.Fragment

/**
 * Base of the Kotlin fragments that inflate their own view in onCreateView.
 */
open class BaseFragment : Fragment()
