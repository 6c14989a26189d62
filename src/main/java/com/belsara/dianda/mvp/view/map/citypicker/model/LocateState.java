/*
 * Locating, success and failed state codes used by the city picker.
 */
package com.belsara.dianda.mvp.view.map.citypicker.model;

/**
 * 定位状态类
 */

public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
