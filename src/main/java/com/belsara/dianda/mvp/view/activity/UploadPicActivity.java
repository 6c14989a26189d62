/*
 * Shows two read-only rows of an order's pictures, taken from the serializable "item" extra.
 * initBundleData parses the order's image1 and image2 JSON arrays into mList1 and mList2, and the
 * two adapters are built on those same fields. Tapping a thumbnail opens ImageBrowserActivity at
 * the tapped position. The list passed to the browser is that row's entries, each run through
 * Common.domains.
 */
package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.UploadPicAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.OrderDetailModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadPicActivity extends HeadActivity implements IBaseView {
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    private UploadPicAdapter mAdapter1;
    private UploadPicAdapter mAdapter2;
    //image1 的图片
    List<String> mList1 = new ArrayList<>();
    //image2 的图片
    List<String> mList2 = new ArrayList<>();
    private HttpsPresenter mHttpsPresenter;
    private OrderDetailModel detailModel = new OrderDetailModel();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_pic;
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView1.setLayoutManager(layoutManager1);
        mRecyclerView1.setItemAnimator(new DefaultItemAnimator());
        mAdapter1 = new UploadPicAdapter(mList1);
        mRecyclerView1.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The browse list is rebuilt on each tap, mapping every entry one to one, so the
                // tapped position indexes the same picture in the new list.
                List<String> list = new ArrayList<>();
                int num = mList1.size();
                for (int i = 0; i < num; i++) {
                    list.add(Common.domains(mList1.get(i)));
                }
                Bundle b = new Bundle();
                b.putBoolean("isShowSave", false);
                b.putInt("position", position);
                // The cast holds because the list is an ArrayList, which implements Serializable.
                b.putSerializable("images", (Serializable) list);
                Common.openActivity(UploadPicActivity.this, ImageBrowserActivity.class, b);
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.setItemAnimator(new DefaultItemAnimator());
        mAdapter2 = new UploadPicAdapter(mList2);
        mRecyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same mapping as the first row, but over mList2, so each row browses only its own
                // pictures.
                List<String> list = new ArrayList<>();
                int num = mList2.size();
                for (int i = 0; i < num; i++) {
                    list.add(Common.domains(mList2.get(i)));
                }
                Bundle b = new Bundle();
                b.putBoolean("isShowSave", false);
                b.putInt("position", position);
                b.putSerializable("images", (Serializable) list);
                Common.openActivity(UploadPicActivity.this, ImageBrowserActivity.class, b);
            }
        });
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("查看图片");
        // The presenter is created here, but showResult takes no action on any status.
        mHttpsPresenter = new HttpsPresenter(this, this);
        // Without an "item" extra, both lists stay empty and both rows show nothing.
        if (!Common.empty(getIntent().getSerializableExtra("item"))) {
            detailModel = (OrderDetailModel) getIntent().getSerializableExtra("item");
            if (!Common.empty(detailModel.getImage1())) {
                // parseArray turns a JSON string array such as ["x.jpg","y.jpg"] into two entries,
                // which are appended to the list the first adapter was built on.
                mList1.addAll(JSON.parseArray(detailModel.getImage1(), String.class));
            }
            if (!Common.empty(detailModel.getImage2())) {
                mList2.addAll(JSON.parseArray(detailModel.getImage2(), String.class));
            }
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // A "200" status is checked but leads to no action, so results never change this screen.
        if (status.equals("200")) {

        }
    }
}
