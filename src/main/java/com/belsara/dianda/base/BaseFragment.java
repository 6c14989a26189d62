package com.belsara.dianda.base;

/**
 * The fragments' base: BaseImmersionFragment under the name its older fragments use.
 */
public abstract class BaseFragment extends BaseImmersionFragment {
}
