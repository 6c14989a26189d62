package com.belsara.dianda.mvp.view.fragment;

import com.belsara.dianda.kotlin.model.CarArtistModel;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * The search panel over the car artist index: matches the nickname, and hands the artist's
 * mobile number as the id.
 */
public class CarArtistSearchFragment extends SearchFragment {

    @Override
    protected String getItemId(IndexableEntity entity) {
        return ((CarArtistModel.list) entity).getUsermobile();
    }
}
