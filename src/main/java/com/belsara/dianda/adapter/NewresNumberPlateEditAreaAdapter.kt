package com.belsara.dianda.adapter

import android.content.Context

/**
 * A new-energy plate: eight characters.
 */
class NewresNumberPlateEditAreaAdapter(context: Context) : NumberPlateEditAreaAdapter(context, 8)
