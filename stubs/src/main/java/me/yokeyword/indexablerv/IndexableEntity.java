// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv): an entity listed in
// an IndexableLayout, grouped by the first letter of its index field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
