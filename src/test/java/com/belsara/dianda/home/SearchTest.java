/*
 * Checks the merchant search flow. The map home's location button opens the list of all nearby
 * merchants, whose search field opens the search screen. There a hot word or a typed word each
 * opens a new merchant list holding only the matching merchants. A helper reads every row's title
 * through the list's adapter, so assertions compare whole lists of names.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.FJSJActivity;
import com.belsara.dianda.mvp.view.activity.SearchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The merchant list from the map home and search by a hot word or a typed word. */
public class SearchTest extends HomeTestCase {

    /**
     * Builds each row through the adapter with a null convertView and reads its title, giving
     * every name even if the ListView has laid out no children.
     */
    private static List<String> names(FJSJActivity list) {
        ListView rows = list.findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.title_fjsj)).getText().toString());
        }
        return out;
    }

    @Test
    public void hotWordsAndTypedWordsFindTheirMerchantsOnly() throws Exception {
        launch("13900004004");
        // With no search word the list shows both seeded merchants.
        click(main.findViewById(R.id.imgBtnLocation));
        FJSJActivity all = next(FJSJActivity.class);
        until(() -> names(all).size() == 2);

        click(all.findViewById(R.id.textSearch));
        SearchActivity search = next(SearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.recycler_search);
        // The search screen shows four hot words; the third is 轮胎 and selects only the tyre shop.
        until(() -> hot.getChildCount() == 4);
        // The hot-word row's text view comes from the voice library's resources, not the app's.
        assertEquals("轮胎", ((TextView) hot.getChildAt(2).findViewById(com.yzy.voice.R.id.text)).getText().toString());
        click(hot.getChildAt(2));
        FJSJActivity byTag = next(FJSJActivity.class);
        until(() -> names(byTag).size() > 0);
        assertEquals(java.util.Arrays.asList("快修轮胎店"), names(byTag));

        // The search screen stays open beneath the hot-word list, so the typed search reuses the
        // same instance.
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("车之家");
        // The IME search action, not a button, runs the typed search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FJSJActivity typed = next(FJSJActivity.class);
        until(() -> names(typed).size() > 0);
        assertEquals(java.util.Arrays.asList("车之家养护中心"), names(typed));
        // The typed word is carried into the result list's search field.
        assertEquals("车之家", ((TextView) typed.findViewById(R.id.textSearch)).getText().toString());
    }
}
