// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv): a header block whose
// rows look and click like the rows of the given IndexableAdapter.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The wrapped IndexableAdapter builds and binds rows; clicks reach its content click listener, if
 * any, with -1.
 */
public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    private final IndexableAdapter<T> adapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return adapter.onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        adapter.onBindContentViewHolder(holder, entity);
    }

    @Override
    void onItemClick(View v, int currentPosition, T entity) {
        if (adapter.getOnItemContentClickListener() != null) {
            adapter.getOnItemContentClickListener().onItemClick(v, -1, currentPosition, entity);
        }
    }
}
