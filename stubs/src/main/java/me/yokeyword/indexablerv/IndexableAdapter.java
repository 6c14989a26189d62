// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv): sorts entities by
// the first letter of their index field and supplies the title and content view holders that
// IndexableLayout shows. A field that does not start with a Latin letter (Chinese text included)
// is listed under "#".
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<EntityWrapper<T>> items = new ArrayList<>();
    private OnItemContentClickListener<T> onItemContentClickListener;
    private IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * In this stub, setDatas sorts the list and calls back at once on the calling thread, unlike
     * the library, which converts and sorts the list on a background thread and calls back once
     * that work is done.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String index = indexOf(entity.getFieldIndexBy());
            contents.add(new EntityWrapper<>(index, index, entity, i, EntityWrapper.TYPE_CONTENT, null));
        }
        Collections.sort(contents, (a, b) -> {
            if (!a.getIndex().equals(b.getIndex())) {
                if (a.getIndex().equals("#")) return 1;
                if (b.getIndex().equals("#")) return -1;
                return a.getIndex().compareTo(b.getIndex());
            }
            return a.getData().getFieldIndexBy().compareToIgnoreCase(b.getData().getFieldIndexBy());
        });
        List<EntityWrapper<T>> rows = new ArrayList<>();
        String lastIndex = null;
        for (EntityWrapper<T> content : contents) {
            if (!content.getIndex().equals(lastIndex)) {
                lastIndex = content.getIndex();
                rows.add(new EntityWrapper<>(lastIndex, lastIndex, null, -1, EntityWrapper.TYPE_TITLE, null));
            }
            rows.add(content);
        }
        items = rows;
        if (layout != null) {
            layout.refresh();
        }
        if (callback != null) {
            callback.onFinished(rows);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        onItemContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return onItemContentClickListener;
    }

    List<EntityWrapper<T>> getItems() {
        return items;
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    private static String indexOf(String field) {
        if (field == null || field.isEmpty()) return "#";
        char first = Character.toUpperCase(field.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
