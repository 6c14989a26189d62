// Stand-in for Android-PickerView 4.1.x (com.contrarywind): an option that names itself in the
// picker; other options are shown by toString().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
