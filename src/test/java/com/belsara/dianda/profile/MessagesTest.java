/*
 * Covers system messages. read opens the list from the profile tab's mail icon, waits for two
 * rows, opens one message until the server marks it read, then backs out and forwards the detail's
 * result to the list. A row's new marker and the tab's dot are then checked: the dot stays while
 * any message is unread and clears when both are read.
 */
package com.belsara.dianda.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.MessageDetailActivity;
import com.belsara.dianda.mvp.view.activity.SystemMessageActivity;

import org.junit.Test;

/** System messages, their detail, read state and the profile tab's unread dot. */
public class MessagesTest extends ProfileTestCase {

    private static final String PHONE = "13900001101";

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * True when the row's new-message marker is visible.
     */
    private static boolean shownNew(Activity screen, int row) {
        return rows(screen).getChildAt(row).findViewById(R.id.mNewMessage).getVisibility() == View.VISIBLE;
    }

    /** Opens the messages from the profile tab, reads one and comes back to the list. */
    private SystemMessageActivity read(int row) {
        click(profile(R.id.frame_mail));
        SystemMessageActivity list = next(SystemMessageActivity.class);
        // Assumes the user's two messages are already on the server when the list opens.
        until(() -> rows(list).getChildCount() == 2);
        click(rows(list).getChildAt(row));
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        until(() -> server.user(PHONE).messages.get(row).read);
        detail.onBackPressed();
        // Forwards the detail's result code with no data, as its back press leaves it.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        idle();
        return list;
    }

    @Test
    public void readingMessagesMarksThemReadAndClearsTheDot() throws Exception {
        openProfileTab(PHONE);
        // The dot is visible at the start, with an unread message already present.
        until(() -> profile(R.id.img_point).getVisibility() == View.VISIBLE);
        server.addMessage(PHONE, "订单提醒", "您的洗车订单已完成");

        SystemMessageActivity list = read(0);
        assertFalse(shownNew(list, 0));
        assertTrue(shownNew(list, 1));
        list.finish();
        backToProfile();
        // The dot is expected to stay unchanged, so a fixed wait is used in place of waiting for a
        // change.
        waitFor(500);
        assertEquals(View.VISIBLE, profile(R.id.img_point).getVisibility());

        // a message read once stays read when the list is asked again
        list = read(1);
        assertFalse(shownNew(list, 0));
        assertFalse(shownNew(list, 1));
        backToProfile();
        until(() -> profile(R.id.img_point).getVisibility() != View.VISIBLE);
    }
}
