/*
 * Gson type token for parsing a response into PublicModel.model.
 */
package com.belsara.dianda.mvp.view.activity

import com.google.gson.reflect.TypeToken
import com.belsara.dianda.kotlin.model.PublicModel

class ModelTypeToken internal constructor() : TypeToken<PublicModel.model>() {

}
