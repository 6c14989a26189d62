package com.belsara.dianda.kotlin.activity.other

import com.belsara.dianda.base.BaseActivity2

/**
 * Base of the Kotlin screens that set their own layout and header in onCreate: only the
 * lifecycle of BaseActivity2, no template methods.
 */
open class FBaseActivity : BaseActivity2()
