package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.kotlin.json.StringNullAdapter;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.mvp.model.UserInfoModel2;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.ApplyPartnerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Store;

/** Jobs I67 (apply as partner) and I71 (the application's status screen). */
public class ApplyTest extends AppTestCase {

    @Test
    public void partnerApplicationShowsPendingStatus() throws Exception {
        Store.User u = server.addUser("13900000104", "pw");
        u.real = "1";
        String token = server.token("13900000104");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", token);
        String my = FTHttpUtils.getmInstance().get("https://api.example/index/user/my?token=" + token, new HashMap<>());
        MyApplication.getInstance().userInfo = StringNullAdapter.gson.fromJson(
                PublicModel.Companion.status(my).getData(), UserInfoModel2.Data.class).getInfo();

        Intent intent = new Intent(app(), ApplyPartnerActivity.class).putExtra("from", ApplyPartnerActivity.FROM_HEHUOREN);
        ApplyPartnerActivity apply = Robolectric.buildActivity(ApplyPartnerActivity.class, intent).setup().get();
        click(apply.findViewById(R.id.btn_Submit));
        assertEquals("请选择代理区县", ShadowToast.getTextOfLatestToast());
        TextView area = apply.findViewById(R.id.mArea);
        until(() -> {
            click(area);
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
        });
        clickInDialog("确定");
        click(apply.findViewById(R.id.btn_Submit));
        until(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(u.region.length() > 0);
        ApplyDetailActivity detail = next(ApplyDetailActivity.class);
        assertEquals("合伙人申请：审核中\n", ((TextView) detail.findViewById(R.id.mApplyState)).getText().toString());
    }
}
