/*
 * One row of the home page list. It implements the adapter library's MultiItemEntity, so
 * getItemType picks the row layout for the adapter, and it carries the banner list, the service
 * kinds and the current order. The lists and the order start empty rather than null, so callers
 * can iterate or read them without a null check.
 */
package com.belsara.dianda.mvp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel extends BaseModel implements MultiItemEntity {

    private List<BannerModel> banner = new ArrayList<>();
    private List<ServiceListModel> kind = new ArrayList<>();
    private CurrentOrderModel currentOrderModel = new CurrentOrderModel();

    /**
     * These are the values for itemType. The field itself defaults to 0, which equals BANNER until
     * setItemType is called.
     */
    public final static int BANNER = 0;
    public final static int KIND = 1;
    public final static int INFO = 2;

    private int itemType;

    public List<BannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public List<ServiceListModel> getKind() {
        return kind;
    }

    public void setKind(List<ServiceListModel> kind) {
        this.kind = kind;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    public CurrentOrderModel getCurrentOrderModel() {
        return currentOrderModel;
    }

    public void setCurrentOrderModel(CurrentOrderModel currentOrderModel) {
        this.currentOrderModel = currentOrderModel;
    }
}
