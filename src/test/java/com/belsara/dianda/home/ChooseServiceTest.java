/*
 * Opens the map home's service chooser and follows two of its choices. Wash starts the wash
 * screen. Repair opens the merchant list in nearby mode, filled with the merchants around the
 * device position set at launch.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.FJSJActivity;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.fragment.HomeFragment3;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Choose a service on the map home, and the merchant list in its nearby mode (the merchants around the device). */
public class ChooseServiceTest extends HomeTestCase {

    /**
     * Opens the chooser dialog from the home button, then taps the icon with this id in the latest
     * dialog.
     */
    private void choose(int service) {
        click(main.findViewById(R.id.imgBtnChooseService));
        click(ShadowDialog.getLatestDialog().findViewById(service));
    }

    @Test
    public void washOpensTheWashAndRepairTheNearbyMerchants() throws Exception {
        launch("13900004003");
        HomeFragment3 home = (HomeFragment3) shownTab();
        // The home fragment's dialog must exist before the chooser is used, so this waits for it.
        until(() -> home.getDialog() != null);

        choose(R.id.imgWash);
        // Only the started intent's target is checked; the wash screen itself is never built.
        assertEquals(CarWashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        choose(R.id.imgRepair);
        FJSJActivity nearby = next(FJSJActivity.class);
        ListView rows = nearby.findViewById(R.id.listview);
        // Two merchants are listed around the device position.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("车之家养护中心", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title_fjsj)).getText().toString());
        // In nearby mode the header shows the fjsj string.
        assertEquals(nearby.getString(R.string.fjsj), ((TextView) nearby.findViewById(R.id.head_title)).getText().toString());
    }
}
