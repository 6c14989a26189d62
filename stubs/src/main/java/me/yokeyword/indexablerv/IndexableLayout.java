// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv): a RecyclerView
// listing the header blocks and then the IndexableAdapter's entities under their index titles,
// with an index bar on the right whose letters scroll the list to their title.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final List<EntityWrapper> rows = new ArrayList<>();
    private final Runnable hideOverlay;
    private IndexableAdapter adapter;
    private boolean showOverlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
        hideOverlay = () -> overlay.setVisibility(GONE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Shows the chosen index letter large in the middle while the index bar is used. */
    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter<?> header) {
        headers.add(header);
        refresh();
    }

    void refresh() {
        if (adapter == null) return;
        rows.clear();
        for (IndexableHeaderAdapter header : headers) {
            rows.add(new EntityWrapper(header.index, header.indexTitle, null, -1, EntityWrapper.TYPE_TITLE, header));
            for (Object data : header.datas) {
                rows.add(new EntityWrapper(header.index, header.indexTitle, data, -1, EntityWrapper.TYPE_CONTENT, header));
            }
        }
        rows.addAll(adapter.getItems());
        indexBar.removeAllViews();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemType() == EntityWrapper.TYPE_TITLE) {
                indexBar.addView(indexLetter(rows.get(i).getIndex(), i));
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private TextView indexLetter(String index, int position) {
        TextView letter = new TextView(getContext());
        letter.setText(index);
        letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        letter.setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        letter.setPadding(padding, 0, padding, 0);
        // In this stub, a letter scrolls the list only when it is tapped, and the overlay shows
        // for 500 ms after the tap. The library's index bar instead follows a finger pressed and
        // dragged along it, and keeps the overlay up until the finger lifts.
        letter.setOnClickListener(v -> {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            if (showOverlay) {
                overlay.setText(index);
                overlay.setVisibility(VISIBLE);
                removeCallbacks(hideOverlay);
                postDelayed(hideOverlay, 500);
            }
        });
        return letter;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CONTENT = 1;
        private static final int TYPE_HEADER_CONTENT = 2;

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            EntityWrapper row = rows.get(position);
            if (row.getItemType() == EntityWrapper.TYPE_TITLE) return TYPE_TITLE;
            if (row.header == null) return TYPE_CONTENT;
            return TYPE_HEADER_CONTENT + headers.indexOf(row.header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return adapter.onCreateContentViewHolder(parent);
            return headers.get(viewType - TYPE_HEADER_CONTENT).onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = rows.get(position);
            if (row.getItemType() == EntityWrapper.TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.getIndexTitle());
                return;
            }
            if (row.header == null) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.getData());
            } else {
                row.header.onBindContentViewHolder(holder, row.getData());
            }
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                EntityWrapper clicked = rows.get(current);
                if (clicked.header != null) {
                    clicked.header.onItemClick(v, current, clicked.getData());
                } else if (adapter.getOnItemContentClickListener() != null) {
                    adapter.getOnItemContentClickListener().onItemClick(v, clicked.getOriginalPosition(), current, clicked.getData());
                }
            });
        }
    }
}
