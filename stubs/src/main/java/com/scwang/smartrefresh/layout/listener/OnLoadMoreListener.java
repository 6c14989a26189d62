// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): called when a pull up at
// the end of the content is released far enough.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
