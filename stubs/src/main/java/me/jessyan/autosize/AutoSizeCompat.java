// Stand-in for AndroidAutoSize (me.jessyan.autosize): the app does not scale its density here, so
// re-applying the scaled density to the global resources changes nothing.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
