/*
 * Drives the user's "mine" profile screen: it shows cached account values at once, then fills in
 * the server's user record and routes taps to other screens. initView fills the header from
 * AppConfigManager, builds the menu list and registers listeners, and starts an "index/user/my"
 * GET through HttpsPresenter. showResult receives that reply, stores the parsed info both here and
 * in MyApplication, and calls initData to redraw the avatar, name, phone, VIP state, tags and
 * unread dot. Every menu and header tap first checks MyApplication's userInfo; while it is null
 * the tap only shows a toast and sends the request again. onResume requests fresh data on every
 * resume, and onHiddenChanged requests it only when no request is pending.
 */
package com.belsara.dianda.mvp.view.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.OnClick

import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.adapter.MineFragmentAdapter
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity
import com.belsara.dianda.kotlin.activity.ZhucechengweishanghuActivity
import com.belsara.dianda.kotlin.adapter.VipTagAdapter
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.mvp.model.MineFragmnetModel
import com.belsara.dianda.mvp.model.Network_Token
import com.belsara.dianda.mvp.model.UserInfoModel2
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.activity.ARCodeShareActivity
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity
import com.belsara.dianda.mvp.view.activity.ApplyPartnerActivity
import com.belsara.dianda.mvp.view.activity.CarArtistCenterActivity
import com.belsara.dianda.mvp.view.activity.CertificationActivity
import com.belsara.dianda.mvp.view.activity.CouponCenterActivity
import com.belsara.dianda.mvp.view.activity.EditMineInfoActivity
import com.belsara.dianda.mvp.view.activity.FranchiserCenterActivity
import com.belsara.dianda.mvp.view.activity.MainActivity
import com.belsara.dianda.mvp.view.activity.MyCarActivity
import com.belsara.dianda.mvp.view.activity.MyOrderktActivity
import com.belsara.dianda.mvp.view.activity.MyVipActivity
import com.belsara.dianda.mvp.view.activity.MyWalletActivity
import com.belsara.dianda.mvp.view.activity.PartnerCenterActivity
import com.belsara.dianda.mvp.view.activity.RechargeActivity
import com.belsara.dianda.mvp.view.activity.QRShareActivity
import com.belsara.dianda.mvp.view.activity.SettingActivity2
import com.belsara.dianda.mvp.view.activity.SystemMessageActivity
import com.belsara.dianda.mvp.view.activity.VipCenterActivity
import com.belsara.dianda.mvp.view.activity.WithdrawActivity
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common.empty
import com.belsara.dianda.utils.Common.openActivity
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.GlideLoadUtils.isValidContextForGlide
import com.belsara.dianda.utils.TimeUtils.isPast
import com.belsara.dianda.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_mine.*

import java.text.SimpleDateFormat

/**
 * 我的界面
 */
class MineFragment : BaseImmersionFragment(), IBaseView, View.OnClickListener {




    /**
     * Starts true and is recomputed in initData; the VIP menu item (position 1) picks its
     * destination from this flag.
     */
    private var isPastVip = true

    /**
     * Backing list shared with vipTagAdapter, so it is changed in place and never replaced;
     * initData refills it and then notifies the adapter.
     */
    private var listTags = mutableListOf<UserInfoModel2.Data.Info.Tag>()
    private var vipTagAdapter: VipTagAdapter? = null

    //Item图标
    private val mList = ArrayList<MineFragmnetModel>()
    /**
     * One icon per menu row, matched by index to the minefragment string array; initView reads
     * resIds[index], so that array must have no more than these 11 entries or the lookup throws.
     */
    private val resIds = intArrayOf(
            R.drawable.icon_minefragment_wallet,
            R.drawable.icon_minefragment_vip,
            R.drawable.icon_minefragment_transactiondetail,
            R.drawable.icon_minefragment_order,
            R.drawable.icon_minefragment_mycar,
            R.drawable.icon_artistcenter,
            R.drawable.icon_merchcenter,
            R.drawable.icon_hehuoren,
            R.drawable.icon_jiameng,
            R.drawable.icon_minefragment_invitation_code,
            R.drawable.ic_minefragment_setting
    )

    /**
     * Created in initView; onResume and the click guards dereference it with !!, so they depend on
     * initView having run first.
     */
    private var mHttpsPresenter: HttpsPresenter? = null
    private var stringArray: Array<String>? = null
    private var mAdapter: MineFragmentAdapter? = null
    /**
     * Set from each successful "index/user/my" reply and also copied into MyApplication, which the
     * click guards read.
     */
    private var userInfo: UserInfoModel2.Data.Info? = null
    /**
     * Layout inflated by the base fragment; the synthetic view properties used below
     * (mRecyclerView, img_point and so on) come from this layout.
     */
    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Calls super first, then releases the ImmersionBar state that initImmersionBar set up for
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        //此处这是销毁BarConfig
        if (ImmersionBar.with(this) != null) {
            // Destroying here keeps the bar settings from outliving the fragment.
            ImmersionBar.with(this).destroy()
        }
    }

    /**
     * Solid primary-colour status bar with light text, and a white navigation bar with dark icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init()
    }

    /**
     * True while the initial profile request is in flight; showResult clears it on a 200 reply,
     * and onHiddenChanged skips its own request while it is still set.
     */
    private var isRequestUserData = false
    /**
     * Runs once the view exists. It shows cached values first, so the header is not blank while
     * the network reply is pending, then builds both lists and wires every listener.
     */
    override fun initView() {
        isTransparentStatusColor(false)
        // The cast assumes this fragment is always hosted by MainActivity and throws
        // ClassCastException otherwise.
        mHttpsPresenter = HttpsPresenter(this, activity as MainActivity)
        stringArray = context!!.resources.getStringArray(R.array.minefragment)
        //请求个人信息
        isRequestUserData = true
        // The reply comes back asynchronously through showResult, which overwrites the cached
        // header values set below.
        mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)

        val layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager

        mRecyclerView.itemAnimator = DefaultItemAnimator()

        // With (0, 0) every offset is zero, so rows sit flush against each other.
        mRecyclerView.addItemDecoration(SimpleItemDecorator(0, 0))

        // Loads the cached avatar only when it is non-empty and Glide accepts the context;
        // otherwise mImage keeps whatever the layout gives it until initData runs.
        if (!empty(AppConfigManager.getInitedAppConfig()!!.avator) && isValidContextForGlide(context)) {
            //加载头像
            GlideLoadUtils.getInstance().glideLoad(context,
                    AppConfigManager.getInitedAppConfig()!!.avator!!,
                    mImage)
        }
        // These cached fields are shown until the server reply arrives; only mPhone is overwritten
        // later by initData, while balance and gold stay as cached.
        mPhone.text = AppConfigManager.getInitedAppConfig()!!.usermobile
        mBalance.text = AppConfigManager.getInitedAppConfig()!!.cash
        mCashcoupon.text = AppConfigManager.getInitedAppConfig()!!.gold




        // Builds one model per menu title, so the list position later equals the click position
        // handled in the item listener.
        stringArray!!.forEachIndexed { index, s ->
            val mineFragmnetModel = MineFragmnetModel()
            mineFragmnetModel.title = s
            mineFragmnetModel.resId = resIds[index]
            // Positions 0, 3, 5 and 9 get location 0 and positions 2, 4, 8 and 10 get location 2;
            // positions 1, 6 and 7 keep the model's default. For example, title index 4 gets
            // location 2.
            when (index) {
                0, 3, 5, 9 -> mineFragmnetModel.location = 0
                2, 4, 8, 10 -> mineFragmnetModel.location = 2
                else -> {
                }
            }
            mList.add(mineFragmnetModel)
        }
        // The click listener is attached further down, after the VIP tag list is set up.
        mAdapter = MineFragmentAdapter(mList)
        //VipTagRecyclerView
        vipTagAdapter = VipTagAdapter(context!!, listTags)
        val layoutManagerVip = LinearLayoutManager(context!!)
        // Tags scroll sideways in a single row.
        layoutManagerVip.orientation = LinearLayoutManager.HORIZONTAL
        recyclerVip.layoutManager = layoutManagerVip
        recyclerVip.adapter = vipTagAdapter




        mRecyclerView.adapter = mAdapter
        mRecyclerView.setHasFixedSize(false)
        // Nested scrolling is turned off so this list does not scroll on its own inside its parent
        // layout.
        mRecyclerView.isNestedScrollingEnabled = false
        // The avatar, nickname, phone tag and phone text all open the same edit screen behind the
        // same userInfo guard.
        mImage.setOnClickListener {
            // A null userInfo means no profile reply has been stored yet, so the tap re-requests
            // the profile instead of opening the screen.
            if (MyApplication.getInstance().userInfo == null) {
                ToastUtil.showShort("初始化中，请稍后重试")
                mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                return@setOnClickListener
            }
            openActivity(activity, EditMineInfoActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
        mNickName.setOnClickListener {
            if (MyApplication.getInstance().userInfo == null) {
                ToastUtil.showShort("初始化中，请稍后重试")
                mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                return@setOnClickListener
            }
            openActivity(activity, EditMineInfoActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
        mPhoneTag.setOnClickListener {
            if (MyApplication.getInstance().userInfo == null) {
                ToastUtil.showShort("初始化中，请稍后重试")
                mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                return@setOnClickListener
            }
            openActivity(activity, EditMineInfoActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
        mPhone.setOnClickListener {
            if (MyApplication.getInstance().userInfo == null) {
                ToastUtil.showShort("初始化中，请稍后重试")
                mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                return@setOnClickListener
            }
            openActivity(activity, EditMineInfoActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
        // Positions match the order of the minefragment string array, 0 to 10; any other position
        // does nothing.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            if (MyApplication.getInstance().userInfo == null) {
                ToastUtil.showShort("初始化中，请稍后重试")
                mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                return@setOnItemClickListener
            }
            // All branches use the same push-right-in and push-left-out transition.
            when (position) {
                0 ->                        //钱包
                    openActivity(activity, MyWalletActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                // isPastVip true, meaning the VIP has lapsed or vip is not "1", opens
                // MyVipActivity; otherwise VipCenterActivity opens.
                1 ->                        //VIP
                    if (isPastVip) {
                        openActivity(activity, MyVipActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else {
                        openActivity(activity, VipCenterActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    }
                2 ->                        //优惠券
                    openActivity(activity, CouponCenterActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                3 ->                        //订单
                    openActivity(activity, MyOrderktActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                4 ->                        //我的车辆
                    openActivity(activity, MyCarActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                // Decision order is level_c1 "1" to the artist center, then "2" to the application
                // detail, then real "1" to the application form; only when none match does it ask
                // for real-name certification.
                5 -> {
                    //洗车艺术家中心
                    if (MyApplication.getInstance().userInfo == null) {
                        ToastUtil.showShort("初始化中，请稍后重试")
                        mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                        return@setOnItemClickListener
                    }
                    //根据等级字段判断
                    if (MyApplication.getInstance().userInfo.level_c1 == "1") {
                        //艺术家
                        openActivity(activity, CarArtistCenterActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.level_c1 == "2") {
                        //申请中
                        openActivity(activity, ApplyDetailActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.real == "1") {
                        // "from" tells ApplyPartnerActivity which centre the application is for: 3
                        // here, 1 for the partner centre, 2 for the franchiser centre.
                        val bundle = Bundle()
                        bundle.putInt("from", 3)
                        openActivity(activity, ApplyPartnerActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
                    } else {
                        ToastUtil.showShort("请先实名认证")
                        openActivity(context, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    }
                }
                // Unlike position 5, certification is checked before the role field, so an
                // uncertified user never reaches the is_mch branches.
                6 -> {
                    //商户中心
                    if (MyApplication.getInstance().userInfo == null) {
                        ToastUtil.showShort("初始化中，请稍后重试")
                        mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                        return@setOnItemClickListener
                    }
                    // Returns early, so in the branches below real is always "1".
                    if (MyApplication.getInstance().userInfo.real != "1") {
                        ToastUtil.showShort("请先实名认证")
                        openActivity(context, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                        return@setOnItemClickListener
                    }
                    // is_mch "1" opens the merchant centre, "2" shows the pending application, and
                    // any other value falls through to the merchant signup screen.
                    if (MyApplication.getInstance().userInfo.is_mch == "1") {
                        openActivity(activity, ShanghuzhongxinActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.is_mch == "2") {
                        //申请中
                        openActivity(activity, ApplyDetailActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.real == "1") {
                        openActivity(activity, ZhucechengweishanghuActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else {
                        openActivity(activity, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    }
                }
                // Same pattern as position 6 but keyed on level_c2; for example, real "1" with
                // level_c2 "0" opens the application form with from = 1.
                7 -> {
                    //合伙人中心
                    if (MyApplication.getInstance().userInfo == null) {
                        ToastUtil.showShort("初始化中，请稍后重试")
                        mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                        return@setOnItemClickListener
                    }
                    if (MyApplication.getInstance().userInfo.real != "1") {
                        ToastUtil.showShort("请先实名认证")
                        openActivity(context, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                        return@setOnItemClickListener
                    }
                    // "1" means the role is held and "2" means an application is pending; any
                    // other value leads to the application form.
                    if (MyApplication.getInstance().userInfo.level_c2 == "1") {
                        openActivity(activity, PartnerCenterActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.level_c2 == "2") {
                        //申请中
                        openActivity(activity, ApplyDetailActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.real == "1") {
                        // from = 1 marks this as the partner application.
                        val bundle = Bundle()
                        bundle.putInt("from", 1)
                        openActivity(activity, ApplyPartnerActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
                    } else {
                        ToastUtil.showShort("请先实名认证")
                        openActivity(context, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    }
                }
                // Same pattern keyed on level_c3; an uncertified user is sent to certification
                // before level_c3 is read.
                8 -> {
                    //加盟商中心
                    if (MyApplication.getInstance().userInfo == null) {
                        ToastUtil.showShort("初始化中，请稍后重试")
                        mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
                        return@setOnItemClickListener
                    }
                    if (MyApplication.getInstance().userInfo.real != "1") {
                        ToastUtil.showShort("请先实名认证")
                        openActivity(context, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                        return@setOnItemClickListener
                    }
                    if (MyApplication.getInstance().userInfo.level_c3 == "1") {
                        openActivity(activity, FranchiserCenterActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.level_c3 == "2") {
                        //申请中
                        openActivity(activity, ApplyDetailActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    } else if (MyApplication.getInstance().userInfo.real == "1") {
                        // from = 2 marks this as the franchiser application.
                        val bundle = Bundle()
                        bundle.putInt("from", 2)
                        openActivity(activity, ApplyPartnerActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
                    } else {
                        openActivity(activity, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                    }
                }
                // Positions 9 and 10 are not guarded beyond the listener-wide userInfo check
                // above.
                9 ->                        //邀请二维码
                    openActivity(activity, ARCodeShareActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                10 ->
                    //设置
                    openActivity(activity, SettingActivity2::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
            }
        }
        // These three views go through onClick below, while frame_invite goes through the
        // ButterKnife-annotated method.
        mRecharge.setOnClickListener(this)
        mWithdraw.setOnClickListener(this)
        frame_mail.setOnClickListener(this)
    }

    /**
     * Called when the host shows or hides this fragment; the status-bar mode follows the hidden
     * state.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        isTransparentStatusColor(hidden)

        // On becoming visible, the unread dot is first set from the cached config's read count; a
        // later initData sets it again from the server's unread_ms.
        if (!hidden) {
            //未读系统消息
            val mAppConfig = AppConfigManager.getInitedAppConfig()
            val mImgPoint = img_point
            // Any count above zero shows the dot, and zero or negative hides it while keeping its
            // layout space.
            if (mAppConfig.read > 0) {
                mImgPoint.visibility = View.VISIBLE
            } else {
                mImgPoint.visibility = View.INVISIBLE
            }
            // If the first request never got a 200 reply the flag stays true and this branch is
            // skipped, but onResume still requests on every resume.
            if (!isRequestUserData) {
                //请求个人信息
                mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)
            }
        }
    }

    /**
     * A null view or an unlisted id falls through without action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mRecharge ->
                //充值
                openActivity(activity, RechargeActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
            // Withdrawal opens only when the cached certification field equals the
            // certified-status string exactly; any other value, including null, opens
            // certification instead.
            R.id.mWithdraw ->
                //提现
                if (AppConfigManager.getInitedAppConfig()!!.certification == "已认证") {
                    openActivity(activity, WithdrawActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                } else {
                    openActivity(activity, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                }
            R.id.frame_mail ->
                //跳转到系统消息
                openActivity(activity, SystemMessageActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
    }

    /**
     * Refreshes the profile on every resume, so edits made in screens opened from here appear on
     * return.
     */
    override fun onResume() {
        super.onResume()
        mHttpsPresenter!!.request(Network_Token(), "index/user/my", "GET", false)

    }




    /**
     * Handles replies from HttpsPresenter; only status "200" and "202" lead to any action, and any
     * other status is ignored.
     */
    override fun showResult(status: String, pRows: String, url: String) {
        if (status == "200") {
            when (url) {
                "index/user/my" -> {
                    // Cleared before the empty check, so an empty 200 reply still lets
                    // onHiddenChanged request again.
                    isRequestUserData = false
                    if (!empty(pRows)) {
                        // Parses pRows as the Data wrapper using the gson instance from
                        // StringNullAdapter, then keeps only its info object.
                        val mUserData = StringNullAdapter.gson.fromJson<UserInfoModel2.Data>(pRows)
                        userInfo = mUserData.info
                        // The global copy is what the click guards test; storing it turns the
                        // "initializing" toasts into real navigation.
                        MyApplication.getInstance().userInfo = userInfo!!
                        initData(userInfo!!)
                    }
                }
                "index/user/apply_worker" -> if (!empty(pRows)) {
                    ToastUtil.showShort("申请成功")
                }
            }
        } else if (status == "202") {
            // 跳转身份认证
            if ("index/user/apply_worker" == url) {
                // A 202 reply with a non-empty body for apply_worker means the user must verify
                // identity first, so certification opens.
                if (!empty(pRows)) {
                    openActivity(activity, CertificationActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                }
            }
        }
    }


    /**
     * Redraws every server-backed header element from one info object; called only from
     * showResult.
     */
    @SuppressLint("SimpleDateFormat", "DefaultLocale")
    private fun initData(mUserInfo: UserInfoModel2.Data.Info) {

        // The avatar URL comes from Constant.getPicUrl applied to the photo field, and is also
        // logged.
        if (isValidContextForGlide(context)) {
            //加载头像
            GlideLoadUtils.getInstance().glideLoad(context,
                    Constant.getPicUrl(mUserInfo.photo)
                    , mImage, true)
            Logger.e(Constant.getPicUrl(mUserInfo.photo))
        }
        mNickName.text = mUserInfo.nick
        mPhone.text = mUserInfo.usermobile


        // Treated as past when the end time has passed by isPast under the "yyyy-MM-dd HH:mm:ss"
        // pattern, or when vip is not "1". For example, vip "0" gives true whatever the date.
        isPastVip = isPast(SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), mUserInfo.vip_end) || mUserInfo.vip != "1"

        // Changes the shared list in place so the adapter keeps its reference.
        listTags.clear()
        listTags.addAll(mUserInfo.tag)
        vipTagAdapter!!.notifyDataSetChanged()



        val mImgPoint = img_point
        // unread_ms is read as text and converted with toInt, which throws NumberFormatException
        // for non-numeric text.
        if (mUserInfo.unread_ms.toInt() > 0) {
            mImgPoint.visibility = View.VISIBLE
        } else {
            mImgPoint.visibility = View.INVISIBLE
        }
        // 没有VIP标签 显示VIP标签
        var isVip = false
        val vip = "VIP"
        // The match ignores case by upper-casing each name, so "vip" or "Vip" already counts as
        // the VIP tag.
        listTags.forEachIndexed { index, tag ->
            if (tag.name.toUpperCase() == vip)
                isVip = true

        }
        // After this step the list always holds a VIP-named tag. For example, tags ["gold"] become
        // ["VIP", "gold"], while ["vip", "gold"] stay unchanged.
        if (!isVip) {
            val list = UserInfoModel2.Data.Info.Tag()
            list.name = vip
            // Inserted at index 0 so the VIP tag comes first in the horizontal row.
            listTags.add(0,list)
        }
        vipTagAdapter!!.notifyDataSetChanged()

    }

    /**
     * ButterKnife's OnClick annotation routes clicks on frame_invite here instead of through
     * onClick, and no userInfo check is made.
     */
    @OnClick(R.id.frame_invite)
    fun onViewClicked() {
        openActivity(activity, QRShareActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
    }

    /**
     * Applies the same top and bottom inset, and the same left and right inset, to every item;
     * left_right defaults to 0.
     */
    class SimpleItemDecorator(private var top_bottom: Int, private var left_right: Int = 0) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // super resets the rect to zero, and the four assignments after it then set every
            // side.
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = top_bottom
            outRect.bottom = top_bottom
            outRect.left = left_right
            outRect.right = left_right
        }
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle; no arguments are read back in this class.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
