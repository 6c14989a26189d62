// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base): a
// RecyclerView.Adapter over a list it shares with its owner (the list given is the list shown).
// Each row is inflated from the layout id and filled by convert(). It adds an empty view (one row
// while the list is empty) and a load-more row at the end (while load more is on and the list is
// not empty); showing that row asks the RequestLoadMoreListener for the next page, once, until
// loadMoreComplete(). Row clicks go to the OnItemClickListener, clicks on children registered with
// BaseViewHolder.addOnClickListener to the OnItemChildClickListener. Headers are not supported.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // view types of the adapter's own rows, apart from the item types
    private static final int EMPTY_VIEW = 0x555;
    private static final int LOADING_VIEW = 0x222;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private RecyclerView mRecyclerView;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Makes this the RecyclerView's adapter and the parent that setEmptyView inflates into. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** Shown as the only row while the list is empty. Needs bindToRecyclerView first. */
    public void setEmptyView(int layoutResId) {
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
        } else {
            // the layout may be a shown row: its RecyclerView.LayoutParams hold the row's holder
            mEmptyLayout.getLayoutParams().width = lp.width;
            mEmptyLayout.getLayoutParams().height = lp.height;
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /** No header can be added through this stand-in, so there is none to remove. */
    public void removeAllHeaderView() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Turns load more on, asking the listener whenever the load-more row of recyclerView shows. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        changeLoadMore(listener, true);
    }

    /** The requested page has arrived (or failed): the next showing of the row asks again. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** The requested page failed: as after loadMoreComplete, the next showing of the row asks again. */
    public void loadMoreFail() {
        mLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        changeLoadMore(mLoadMoreListener, enable);
    }

    private void changeLoadMore(RequestLoadMoreListener listener, boolean enable) {
        int before = getItemCount();
        mLoadMoreListener = listener;
        mLoadMoreEnable = enable;
        mLoading = false;
        int after = getItemCount();
        if (after < before) {
            notifyItemRemoved(after);
        } else if (after > before) {
            notifyItemInserted(before);
        }
    }

    private boolean showsEmptyView() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        boolean loadMoreRow = mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty();
        return mData.size() + (loadMoreRow ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position == mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            return createHolder(mEmptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            FrameLayout row = new FrameLayout(mContext);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(mContext), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return createHolder(row);
        }
        final K holder = createHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                if (!mLoading) {
                    mLoading = true;
                    // posted: the listener usually changes the data, which must not happen mid-layout
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLoadMoreListener != null && mLoadMoreEnable) {
                                mLoadMoreListener.onLoadMoreRequested();
                            }
                        }
                    });
                }
                break;
            default:
                convert(holder, mData.get(position));
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
