package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CommitOrderActivity;
import com.belsara.dianda.mvp.view.activity.ServiceDetailActivity;
import com.belsara.dianda.mvp.view.fragment.HomeFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;

/** Job B18: the older list home (home_type 3): its service tiles lead to a service's detail. */
public class OlderHomesTest extends HomeTestCase {

    @Test
    public void listHomeTileShowsTheServiceWithItsVideoAndBooksIt() throws Exception {
        server.setHomeType(3);
        launch("13900004010");
        assertEquals(HomeFragment.class, shownTab().getClass());
        RecyclerView rows = shownTab().getView().findViewById(R.id.mRecyclerView);
        until(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.mRecyclerView) != null);
        RecyclerView tiles = rows.getChildAt(0).findViewById(R.id.mRecyclerView);
        until(() -> tiles.getChildCount() == 5);

        click(tiles.getChildAt(1));
        ServiceDetailActivity detail = next(ServiceDetailActivity.class);
        until(() -> "精致洗车".contentEquals(((TextView) detail.findViewById(R.id.mTitle)).getText()));
        assertEquals("45.00", ((TextView) detail.findViewById(R.id.mPrice)).getText().toString());
        assertTrue(((NiceVideoPlayer) detail.findViewById(R.id.nice_video_player)).getUrl().endsWith("/video/service/2.mp4"));

        click(detail.findViewById(R.id.btn_Appointment));
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("sid"));
    }
}
