/*
 * Returns a paged list query's result to MyWelviLioActivity. On success the items are appended to
 * mergedData and hasMore is updated from this page. On failure the page counter is rolled back. In
 * both cases a what=1 message is sent, with arg1 marking the outcome.
 */
package welvilio

import android.os.Message
import app.market.handler.DataCallback
import com.app.user.welvilio.MyWelviLioActivity
import lansavio.WelviLioInfo

class MyWelviLioQueryCallback(@JvmField val activity: MyWelviLioActivity) : DataCallback<Any?> {
    override fun onFail(errorCode: Int, msg: String?) {
        // 加载失败需要把 page 减 1
        activity.page--
        val message: Message = activity.handler.obtainMessage()
        // arg1：1 表示成功，2 表示失败
        message.what = 1
        message.arg1 = 2
        activity.handler.sendMessage(message)
    }

    override fun onSuccess(data: Any?) {
        // Only the List type is checked by this cast, not its element type. Data that is not a
        // list throws here before any state changes.
        val list: List<WelviLioInfo> = data as List<WelviLioInfo>
        activity.mergedData.addAll(list)
        activity.updateHasMore(list)
        val message: Message = activity.handler.obtainMessage()
        // arg1：1 表示成功，2 表示失败
        message.what = 1
        message.arg1 = 1
        activity.handler.sendMessage(message)
    }
}
