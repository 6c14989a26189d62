// Stand-in for ImmersionBar (com.gyf.barlibrary 2.3.x API): the soft keyboard callback interface.
// The stand-in keeps the listener but does not watch the keyboard.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
