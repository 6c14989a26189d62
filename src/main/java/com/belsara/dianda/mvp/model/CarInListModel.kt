/*
 * Holds a mutable list of car entries whose fields are all Strings defaulting to empty, so unset
 * values are never null.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class CarInListModel(
	var list	: MutableList<X> = mutableListOf()
): Serializable {

	/**
	 * X must stay Serializable, since serializing the outer model also writes each list element.
	 */
	data class X(
		var brand		: String = "",
		var brand_id	: String = "",
		var color		: String = "",
		var default		: String = "",
		var engine_no	: String = "",
		var frame_no	: String = "",
		var id			: String = "",
		var logo		: String = "",
		var model		: String = "",
		var plate		: String = ""
	): Serializable

}
