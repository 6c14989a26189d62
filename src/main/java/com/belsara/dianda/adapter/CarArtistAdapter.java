package com.belsara.dianda.adapter;

import android.content.Context;

import com.belsara.dianda.kotlin.model.CarArtistModel;

/**
 * Car artists by initial letter of their nick name, each with the photo.
 */
public class CarArtistAdapter extends IndexImageAdapter<CarArtistModel.list> {

    public CarArtistAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getImage(CarArtistModel.list entity) {
        return entity.getPhoto();
    }

    @Override
    protected String getName(CarArtistModel.list entity) {
        return entity.getNick();
    }
}
