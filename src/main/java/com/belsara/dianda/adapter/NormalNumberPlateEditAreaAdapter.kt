package com.belsara.dianda.adapter

import android.content.Context

/**
 * An ordinary plate: seven characters.
 */
class NormalNumberPlateEditAreaAdapter(context: Context) : NumberPlateEditAreaAdapter(context, 7)
