// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv): one row of an
// IndexableLayout, either an index title or an entity under that index.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    private final String index;
    private final String indexTitle;
    private final T data;
    private final int originalPosition;
    private final int itemType;
    /** The header block this row belongs to; null for rows of the IndexableAdapter. */
    final IndexableHeaderAdapter<T> header;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition, int itemType,
                  IndexableHeaderAdapter<T> header) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
        this.itemType = itemType;
        this.header = header;
    }

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public T getData() {
        return data;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getItemType() {
        return itemType;
    }
}
