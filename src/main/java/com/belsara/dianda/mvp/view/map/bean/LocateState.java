/*
 * Integer codes for the locating, success and failed states.
 */
package com.belsara.dianda.mvp.view.map.bean;

/**
 * 定位状态类
 */

public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
