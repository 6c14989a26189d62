package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.MessageDetailActivity;
import com.belsara.dianda.mvp.view.activity.SystemMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job K81: system messages, their detail and read state. */
public class MessagesTest extends AppTestCase {

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static boolean shownNew(Activity screen, int row) {
        return rows(screen).getChildAt(row).findViewById(R.id.mNewMessage).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readingAMessageMarksItReadAndItStaysRead() throws Exception {
        server.addUser("13900001101", "pw");
        int id = server.addMessage("13900001101", "订单提醒", "您的洗车订单已完成");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900001101"));

        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        until(() -> rows(list).getChildCount() == 2);
        assertTrue(shownNew(list, 0));
        click(rows(list).getChildAt(0));
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        until(() -> server.user("13900001101").messages.get(0).read);
        assertEquals("您的洗车订单已完成", ((TextView) detail.findViewById(R.id.textContent)).getText().toString());

        detail.onBackPressed();
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        idle();
        assertFalse(shownNew(list, 0));
        assertTrue(shownNew(list, 1));

        // the list asked again keeps the read message read, the other one new
        SystemMessageActivity again = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        until(() -> rows(again).getChildCount() == 2);
        assertFalse(shownNew(again, 0));
        assertTrue(shownNew(again, 1));
        assertEquals(id, server.user("13900001101").messages.get(0).id);
    }
}
