/*
 * Declares the one result callback that views implement.
 */
package com.belsara.dianda.mvp.view.iface;

/**
 * 描述：View的接口类,提供一些通用的方法
 */
public interface IBaseView {
    void showResult(String result, String code, String key);
}
