// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base): an item that
// tells BaseMultiItemQuickAdapter which of its layouts shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
