/*
 * Shows a list of tags as check boxes and remembers which are checked, even as rows are recycled.
 * The checked state lives in Bean objects kept in list, at the same indexes as the strings in
 * data, and a tag's Bean is found by the index of its text. getCheckedTags reads those Beans back
 * as one comma-separated string.
 */
package com.belsara.dianda.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Only a scratch buffer for getCheckedTags, which resets it on each call.
     */
    private String tags = "";

    class Bean {
        public Bean(String string) {
            this.string = string;
        }

        public boolean isChekced = false;
        public String string;
    }

    /**
     * Parallel lists: list.get(i) holds the checked state of data.get(i).
     */
    private List<Bean> list = new ArrayList<>();
    private List<String> data = new ArrayList<>();

    public TagAdapter(List<String> data) {
        super(R.layout.item_evaluation_tab, data);
        this.data.addAll(data);
        for (String str : data
        ) {
            Bean bean = new Bean(str);
            list.add(bean);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String o) {
        CheckBox checkbox = (CheckBox) helper.getView(com.yzy.voice.R.id.checkbox);
        checkbox.setText(o);
        // The listener is replaced before setChecked, so the state being restored is written to
        // this tag's Bean and not to the tag the recycled view showed before. indexOf returns the
        // first match, so equal tag texts share the first one's state.
        checkbox.setOnCheckedChangeListener((compoundButton, b) -> list.get(data.indexOf(o)).isChekced = b);
        try {
            checkbox.setChecked(list.get(data.indexOf(o)).isChekced);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the given list and rebuilds every Bean, so all tags start unchecked after an update.
     */
    public void updateData(List<String> data) {
        mData = data;
        this.data.clear();
        this.data.addAll(data);
        this.list.clear();
        for (String str : data
        ) {
            Bean bean = new Bean(str);
            list.add(bean);
        }
        notifyDataSetChanged();
    }

    public String getCheckedTags() {
        tags = "";
        for (Bean b : list) {
            if (b.isChekced) {
                // Checked tags are joined in list order; for tags A, B, C with A and C checked the
                // buffer is "A,C," and the result is "A,C". With none checked the result is "".
                tags += b.string + ",";
            }
        }
        // drop the trailing comma
        if (tags.length() > 0) {
            return tags.substring(0, tags.length() - 1);
        } else {
            return "";
        }
    }
}
