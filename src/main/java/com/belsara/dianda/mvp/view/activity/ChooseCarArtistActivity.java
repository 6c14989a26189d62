/*
 * Lets the user pick one car artist and returns that pick to the caller. Two lists, a main list
 * and a search-results list, are filled from the same presenter response and each has its own
 * adapter. A tap in either list makes that item the selection. The selection is then synced into
 * both lists by comparing text, so the same artist shows as checked in each. Confirming from the
 * action bar returns the selection as the "item" extra with RESULT_OK.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.ChooseCarArtistAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.MyCarArtistModel;
import com.belsara.dianda.mvp.model.Network_Search_CarArtist;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车美工
 */
public class ChooseCarArtistActivity extends HeadActivity implements IBaseView{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_Content)
    EditText etContent;//电话号码

    @BindView(R.id.mRecyclerView_Search)
    RecyclerView mRecyclerView_Search;

    @BindView(R.id.mLayout_Search)
    LinearLayout mLayout_Search;

    private ChooseCarArtistAdapter mAdapter;

    private HttpsPresenter mHttpsPresenter;

    private List<MyCarArtistModel>mList=new ArrayList<>();
    private List<MyCarArtistModel>mList_Search=new ArrayList<>();

    private ChooseCarArtistAdapter mAdapter_Search;

    /**
     * The single current selection, seeded from the intent's "item" when given. Items in both
     * lists are matched against it by getText(), not by identity.
     */
    private MyCarArtistModel selectModel=new MyCarArtistModel();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_carartist;
    }

    @Override
    protected void init() {
        //车美工列表
        mAdapter=new ChooseCarArtistAdapter(mList);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.include_refreshing);

        mAdapter.setOnSelectCarArtistClick(new ChooseCarArtistAdapter.OnSelectCarArtistClick() {
            @Override
            public void onSelectCarArtistClick(View view, int position) {
                // Marks only the tapped row in this list and records it as the selection, before
                // syncing the other list.
                int num=mList.size();
                for(int i=0;i<num;i++){
                    if(i==position){
                        mList.get(i).setCheck(true);
                        selectModel=mList.get(i);
                    }else{
                        mList.get(i).setCheck(false);
                    }
                }
                notifySelectModel();
            }
        });

        //模糊查询
        //车美工列表
        mAdapter_Search=new ChooseCarArtistAdapter(mList_Search);
        RecyclerView.LayoutManager layoutManager_Search=new LinearLayoutManager(this);
        mRecyclerView_Search.setLayoutManager(layoutManager_Search);
        mRecyclerView_Search.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView_Search.setAdapter(mAdapter_Search);

        mAdapter_Search.setOnSelectCarArtistClick(new ChooseCarArtistAdapter.OnSelectCarArtistClick() {
            @Override
            public void onSelectCarArtistClick(View view, int position) {
                int num=mList_Search.size();
                for(int i=0;i<num;i++){
                    if(i==position){
                        mList_Search.get(i).setCheck(true);
                        // Picking from the search results replaces any selection made in the main
                        // list, because both write the same field.
                        selectModel=mList_Search.get(i);
                    }else{
                        mList_Search.get(i).setCheck(false);
                    }
                }
                notifySelectModel();
            }
        });
    }

    /**
     * Recomputes the check flag for every row in both lists from selectModel's text. For example,
     * if the selected text is "A", every row whose text equals "A" is checked in both lists and
     * all other rows are cleared.
     */
    private void notifySelectModel(){
        int num1=mList.size();
        for(int i=0;i<num1;i++){
            if(mList.get(i).getText().equals(selectModel.getText())){
                mList.get(i).setCheck(true);
            }else{
                mList.get(i).setCheck(false);
            }
        }
        mAdapter.notifyDataSetChanged();

        int num12=mList_Search.size();
        for(int i=0;i<num12;i++){
            if(mList_Search.get(i).getText().equals(selectModel.getText())){
                mList_Search.get(i).setCheck(true);
            }else{
                mList_Search.get(i).setCheck(false);
            }
        }
        mAdapter_Search.notifyDataSetChanged();
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter=new HttpsPresenter(this,this);
        mActionBar.setTitle(R.string.choose_car_artist).setRightImage(R.drawable.bg_confirm);
        // Keeps the caller's earlier choice so it can be re-checked once the lists load.
        if(!Common.empty(getIntent().getSerializableExtra("item"))){
            selectModel=(MyCarArtistModel) getIntent().getSerializableExtra("item");
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200")) {
            // Each response fully replaces the main list. With empty rows the list stays empty and
            // the no-data view is shown.
            mList.clear();
            if (!Common.empty(pRows)) {
                mList.addAll(JSON.parseArray(pRows,MyCarArtistModel.class));
            }
            if (mList.size() > 0) {
                mAdapter.removeAllHeaderView();
            } else {
                mAdapter.setEmptyView(R.layout.not_has_data);
            }
            mAdapter.notifyDataSetChanged();
            // The sync runs only when a selection with non-empty text exists. This re-applies the
            // caller's earlier pick to the freshly parsed rows.
            if(!Common.empty(selectModel.getText())){
                notifySelectModel();
            }

            // The search list is refilled from the same rows as the main list, so both show
            // identical items.
            mList_Search.clear();
            if (!Common.empty(pRows)) {
                if (!Common.empty(pRows)) {
                    mList_Search.addAll(JSON.parseArray(pRows, MyCarArtistModel.class));
                }
            }
            if (mList_Search.size() > 0) {
                mAdapter_Search.removeAllHeaderView();
                mLayout_Search.setVisibility(View.VISIBLE);
            } else {
                mAdapter_Search.setEmptyView(R.layout.not_has_data);
                mLayout_Search.setVisibility(View.GONE);
                ToastUtil.showShort("没有搜到车美工，请检查电话号码后重试");
            }
            mAdapter_Search.notifyDataSetChanged();
            if(!Common.empty(selectModel.getText())){
                notifySelectModel();
            }
        }
    }

    @OnClick({R.id.btn_Search,R.id.commonui_actionbar_right_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Search:
                Network_Search_CarArtist network_search_carArtist=new Network_Search_CarArtist();
                // An empty phone field stops here with a toast. Otherwise the entered text is
                // copied into the payload's mobile field.
                if(Common.empty(etContent.getText().toString())){
                    ToastUtil.showShort("请输入车美工手机号码");
                    return;
                }
                network_search_carArtist.mobile=etContent.getText().toString();
                break;

            case R.id.commonui_actionbar_right_container:
                // Confirming without a selection, meaning its text is empty, shows a toast and
                // keeps the screen open.
                if(Common.empty(selectModel.getText())){
                    ToastUtil.showShort("请选择车美工");
                    return;
                }
                Intent intent=new Intent();
                // The chosen model is returned serialized under "item", the same key this screen
                // reads its initial selection from.
                intent.putExtra("item",selectModel);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
