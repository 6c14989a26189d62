/*
 * Filters a list of indexable entries by a query and shows the matches. The host passes the full
 * list to bindDatas and the typed text to bindQueryText. Either call rebuilds mResults from mDatas
 * and refreshes the adapter and the "no result" label, so both need onCreateView to have run
 * first. On a tap the adapter passes getItemId and the entry's name to the listener. Subclasses
 * override getItemId for their own entry type.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.adapter.BrandEntity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * The search panel over the brand index: lists the brands whose name contains the query typed in
 * the host, or "no result". A tap hands the brand's id and name to the listener.
 */
public class SearchFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private TextView mNoResult;
    private SearchAdapter mAdapter;
    /**
     * Holds the entries of the list last passed to bindDatas; it is replaced whole on each call.
     */
    private final List<IndexableEntity> mDatas = new ArrayList<>();
    /**
     * The matches currently shown; the adapter reads its rows from this list by position.
     */
    private final List<IndexableEntity> mResults = new ArrayList<>();
    /**
     * The last query, kept so bindDatas can filter new data against it.
     */
    private String mQueryText = "";
    private OnItemClickListener mOnItemClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mRecyclerView = view.findViewById(R.id.search_recycler);
        mNoResult = view.findViewById(R.id.search_no_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SearchAdapter();
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * The whole list the query is matched against.
     */
    public void bindDatas(List<? extends IndexableEntity> datas) {
        // The caller's entries are copied in, so later changes to the caller's list don't change
        // what is filtered.
        mDatas.clear();
        mDatas.addAll(datas);
        // Reruns the current query, so the shown results follow the new data.
        bindQueryText(mQueryText);
    }

    /**
     * Keeps the entries whose name contains the text, ignoring case and surrounding spaces.
     */
    public void bindQueryText(String queryText) {
        mQueryText = queryText;
        // Example: "  Au " becomes "au", which matches "Audi" as well as "Renault".
        String query = queryText.trim().toLowerCase();
        mResults.clear();
        // A blank or all-space query keeps no entries, so the "no result" label shows.
        if (query.length() > 0) {
            for (IndexableEntity entity : mDatas) {
                // A plain substring test, so the match can sit anywhere in the name, not only at
                // its start.
                if (entity.getFieldIndexBy().toLowerCase().contains(query)) mResults.add(entity);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Shown whenever nothing matched, including before any query is typed.
        mNoResult.setVisibility(mResults.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The id handed to the listener: the brand id here.
     */
    protected String getItemId(IndexableEntity entity) {
        // The cast needs BrandEntity.list entries unless a subclass overrides this; any other type
        // throws ClassCastException when its row is tapped.
        return String.valueOf(((BrandEntity.list) entity).getId());
    }

    public interface OnItemClickListener {
        void onItemClick(String id, String name);
    }

    /**
     * Uses one bare view holder; the item layout's root must be a TextView, because
     * onBindViewHolder casts itemView to one.
     */
    private class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final IndexableEntity entity = mResults.get(position);
            ((TextView) holder.itemView).setText(entity.getFieldIndexBy());
            // Each bind sets a new listener that holds this row's entry, so a recycled row never
            // reports its earlier entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(SearchFragment.this.getItemId(entity), entity.getFieldIndexBy());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }
    }
}
