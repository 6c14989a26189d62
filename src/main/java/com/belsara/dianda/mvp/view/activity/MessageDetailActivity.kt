/*
 * Shows one message's time, title and content from the item passed in the launch intent, then
 * fetches that message's detail by id on a background thread and overwrites the same three text
 * views on the UI thread. Without the "item" extra nothing is shown or fetched, and only the
 * action bar title is set.
 */
package com.belsara.dianda.mvp.view.activity

import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MessageDeModel
import com.belsara.dianda.kotlin.model.MessageModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

class MessageDetailActivity : HeadActivity() {

    /**
     * Holds an empty model until initBundleData replaces it with the intent's "item"; only id,
     * time1, title and content are read from it.
     */
    private var messageModel = MessageModel.Data.X()

    override fun getContentViewId(): Int {
        return R.layout.activity_message_detail
    }

    override fun init() {
    }

    override fun initBundleData() {
        mActionBar.setTitle("消息详情")
        if (!Common.empty(intent.getSerializableExtra("item"))) {
            messageModel = intent.getSerializableExtra("item") as MessageModel.Data.X
            val mTime = findViewById(R.id.mTime) as TextView
            mTime.text = messageModel.time1

            val mTitle = findViewById(R.id.mTitle) as TextView
            mTitle.text = messageModel.title

            val textContent = findViewById(R.id.textContent) as TextView
            textContent.text = messageModel.content
            // The values from the intent appear at once; the server reply then replaces them in
            // the same views through initData.
            getData(messageModel.id.toString())
        }
    }

    fun getData(id: String) {
        val initedAppConfig = AppConfigManager.getInitedAppConfig()

        // The token from the stored app config goes into the query string; the message id is
        // appended later, inside the worker thread.
        var url = "https://app.example/index/user/show_message?token=" + initedAppConfig.token
        // 新开线程去请求加载服务器数据
        val thread = Thread(Runnable {
            val map = HashMap<String, String>()

            url += "&id=" + id
            // This is a blocking call with an empty form map, which is why it runs off the main
            // thread.
            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.d(data)
            val status = PublicModel.status(data)

            // 回到UI线程更新UI
            runOnUiThread {
                // Only code 200 counts as success; its data part is decoded with the
                // StringNullAdapter Gson, and any other code shows msg as a toast.
                if (status.code == 200)
                    initData(StringNullAdapter.gson.fromJson<MessageDeModel.Data>(status.data))
                else {
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg)
                }
            }
        })
        thread.start()
    }

    internal fun initData(model: MessageDeModel.Data) {
        val mTime = findViewById(R.id.mTime) as TextView
        mTime.text = model.info.time1

        val mTitle = findViewById(R.id.mTitle) as TextView
        mTitle.text = model.info.title

        val textContent = findViewById(R.id.textContent) as TextView
        textContent.text = model.info.content
    }

    override fun onBackPressed() {
        // -1 is the value of Activity.RESULT_OK, so the caller sees success whenever the user
        // backs out.
        setResult(-1)
        finish()
    }
}
