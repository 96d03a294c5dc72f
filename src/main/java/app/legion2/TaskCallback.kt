/*
 * One callback class serves four interfaces, and owner, payload and code are cast according to
 * which method is called. onConfirm sends a legion member delete request whose result lands in the
 * view model's kickResult. onCacheChecked loads a medal into the dialog's image, either on the
 * main thread or through its handler. execute runs Uploader.logAndUpdateState for a transport
 * context, and onActivityResult forwards to a callback manager.
 */
package app.legion2

import android.content.Intent
import android.os.Looper
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import app.gif.model.GifInfo
import app.legion.ConfirmDialogBuilder
import app.legion.api.LegionMemberDeleteRequest
import listeners.BoostResultTask
import com.app.common.http.HttpManager
import com.app.legion.viewmodel.LegionMembersViewModel
import com.app.live.utils.ImageUtils
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog
import kotlin.jvm.internal.Ref

class TaskCallback : ConfirmDialogBuilder.ConfirmCallback, ActivityResultCallback<Any?>, SynchronizationGuard.CriticalSection<Any?>, ImageUtils.CacheCheckCallback {

    /**
     * Callers must pass owner and payload types that match the one callback they wire this to; any
     * other pairing fails with ClassCastException when that callback is called.
     */
    constructor(owner: Any?, payload: Any?, code: Int) {
        this.owner = owner
        this.payload = payload
        this.code = code
    }

    constructor(callbackManager: CallbackManager, code: Int, objectRef: Ref.ObjectRef<*>) {
        this.owner = callbackManager
        this.code = code
        this.payload = objectRef
    }

    override fun onConfirm() {
        val memberAction = this.owner as MemberActionCallback
        val member = this.payload as GifInfo
        memberAction.activity.showLoadingDialog()
        val viewModel: LegionMembersViewModel = memberAction.activity.viewModel
        val legionId = memberAction.activity.legionId
        // The member is stored as the view model's current item before the request goes out.
        viewModel.currentItem.set(member)
        val legionMemberDeleteRequest = LegionMemberDeleteRequest(legionId, member.rawJson)
        legionMemberDeleteRequest.setNetworkLiveData(viewModel.kickResult)
        HttpManager.getInstance().sendMessage(legionMemberDeleteRequest)
    }

    override fun onCacheChecked(isSuccess: Boolean) {
        var nortaLioEndDialog = this.owner as NortaLioEndDialog;
        var url = this.payload as String?;
        var tagType = this.code;
        // The dialog's views may only be touched on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            nortaLioEndDialog.loadMedal(nortaLioEndDialog.aniImage, url, tagType, isSuccess)
        } else {
            // Off the main thread, the dialog, URL, tag type and result go instead to a
            // BoostResultTask posted on the dialog's handler.
            nortaLioEndDialog.handler.post(BoostResultTask(nortaLioEndDialog, url, tagType, isSuccess))
        }
    }

    override fun execute(): Any? {
        return (this.owner as Uploader).logAndUpdateState(this.payload as TransportContext, this.code)
    }

    /**
     * The dialog launcher's result callback: the callback manager gets the request code with the
     * result code and data, then the one-shot launcher held in the ObjectRef is unregistered.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as Pair<Int, Intent>
        // A null owner falls back to a new CallbackManagerImpl, so the dispatch never hits null.
        val callbackManager = (this.owner as CallbackManager?) ?: CallbackManagerImpl()
        callbackManager.onActivityResult(this.code, activityResult.first, activityResult.second)
        val launcher = this.payload as Ref.ObjectRef<ActivityResultLauncher<*>?>
        // Clearing element after unregister makes a repeated result skip the unregister.
        launcher.element?.let {
            it.unregister()
            launcher.element = null
        }
    }

    /**
     * For onCacheChecked, for example, these hold the dialog, the URL and the tag type.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val code: Int
}
