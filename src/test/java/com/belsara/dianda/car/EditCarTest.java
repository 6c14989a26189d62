/*
 * Opens the second of two cars in the same form used for adding, through the row's edit icon. It
 * changes the car's model, default flag and plate, and checks that the server updated that car
 * instead of adding a third. The test returns the form's result to the list, and the list row
 * shows the new plate.
 */
package com.belsara.dianda.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.AddCarActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Store;

/** Edit a car from the list (its details loaded, saved with type 2); made default, it takes over. */
public class EditCarTest extends CarTestCase {

    @Test
    public void secondCarIsEditedAndMadeDefault() throws Exception {
        // openMyCars posts every car with brand "1", which the form shows as "奥迪".
        MyCarActivity cars = openMyCars("13900000071", "沪A33333", "沪B44444");
        click(list(cars).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgEdit));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AddCarActivity edit = forResult(cars, AddCarActivity.class, request);
        TextView plate = edit.findViewById(R.id.et_CarNumber);
        RecyclerView models = edit.findViewById(R.id.recyclerModel);
        // The test waits for both the loaded plate and the model list, so the later taps act on
        // the loaded car and not on an empty form.
        until(() -> "沪B44444".contentEquals(plate.getText()) && models.getAdapter().getItemCount() == 3);
        assertEquals("奥迪", ((TextView) edit.findViewById(R.id.et_CarBrand)).getText().toString());
        CompoundButton isDefault = edit.findViewById(R.id.mDefaultCar);
        // Only the first car added is the default, so the second car's switch starts unchecked.
        assertFalse(isDefault.isChecked());

        // Model row 2 is the one saved as "MPV".
        click(laidOut(models).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rootLinear));
        click(isDefault);
        click(plate);
        typePlate("沪", "C", "5", "5", "5", "6", "6");
        click(edit.findViewById(R.id.btn_confirm_add));
        until(edit::isFinishing);

        List<Store.Car> stored = server.cars("13900000071");
        // Still two cars: the edit replaced the second car in place.
        assertEquals(2, stored.size());
        assertEquals("沪C55566", stored.get(1).plate);
        assertEquals("MPV", stored.get(1).model);
        assertTrue(stored.get(1).isDefault);
        // Making the second car default clears the flag on the first.
        assertFalse(stored.get(0).isDefault);
        shadowOf(cars).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("沪C55566", ((TextView) list(cars).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.textNumberPlate)).getText().toString());
    }
}
