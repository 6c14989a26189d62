package com.belsara.dianda.adapter;

import android.content.Context;

/**
 * Car brands by initial letter, each with its logo.
 */
public class BrandAdapter extends IndexImageAdapter<BrandEntity.list> {

    public BrandAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getImage(BrandEntity.list entity) {
        return entity.getLogo();
    }

    @Override
    protected String getName(BrandEntity.list entity) {
        return entity.getName();
    }
}
