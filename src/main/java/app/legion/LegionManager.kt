/*
 * Keeps the current LegionBasicInfo in a process-wide object and maps it field by field onto a
 * GroupDetailBo with type 2. setLegionInfo stores the info, then sets the LetterDispatcher level
 * for its id, refreshes the group repository with a fresh mapping and copies icon, id and slogan
 * onto the current account. fetchLegion sends a LegionInfoRequest through HttpManager, while
 * postSuccess and postFailure fire the two events. isAdmin and updateStatus read or change the
 * stored info and do nothing useful until it is set.
 */
package app.legion

import app.api.ResultCallback
import app.legion.api.LegionInfoRequest
import app.letter.chat.LetterDispatcher
import app.letter.chat2.GroupRepository
import com.app.chat.SingleLiveEvent
import com.app.common.http.HttpManager
import com.app.legionmodel.LegionBasicInfo
import com.app.letter.data.UserInfo
import com.app.letter.view.BO.GroupDetailBo
import com.app.user.account.AccountManager2

object LegionManager {

    /**
     * Null until setLegionInfo runs; getGroupDetail, isAdmin and updateStatus all check it first.
     */
    @JvmField
    var legionInfo:LegionBasicInfo? = null

    private var listener: LegionListener? = null

    /**
     * isAdmin uses this only while legionInfo is null; it starts at -1, so that check is false.
     */
    private var status: Int = -1

    interface LegionListener {

    }

    /**
     * Both events are set only to true here, so observers react to the emission itself.
     */
    @JvmField
    val successEvent = SingleLiveEvent<Boolean>()

    @JvmField
    val failureEvent = SingleLiveEvent<Boolean>()

    /**
     * With no stored info this returns an empty GroupDetailBo; otherwise it builds a new mapping
     * on every call.
     */
    @JvmStatic
    fun getGroupDetail():GroupDetailBo{
        var groupDetailBo = GroupDetailBo()
        if (null != legionInfo) {
            groupDetailBo = toGroupDetail(legionInfo!!)
        }
        return groupDetailBo
    }

    /**
     * With info stored, admin means maxLevel equals 1, whatever status holds.
     */
    fun isAdmin():Boolean{
        return if (legionInfo == null) {
            status == 1
        } else {
            legionInfo!!.maxLevel == 1
        }
    }

    /**
     * Role comes from memberCount: 1 gives 0, 4 gives 1, 7 gives 2, anything else -1; for
     * memberCount 4, role, myRole and userInfo.role all become 1.
     */
    @JvmStatic
    fun toGroupDetail(legionInfo: LegionBasicInfo):GroupDetailBo{
        val groupDetailBo = GroupDetailBo()
        val role = when (legionInfo.memberCount) {
            1 -> {
                0
            }
            4 -> {
                1
            }
            7 -> {
                2
            }
            else -> {
                -1
            }
        }
        val userInfo = UserInfo()
        userInfo.userInGroup = legionInfo.id
        userInfo.userId = legionInfo.id
        userInfo.userType = 4
        userInfo.icon = legionInfo.icon
        // The icon is kept here and written back below, so userInfo.icon ends as
        // legionInfo.icon.
        val image4 = userInfo.icon
        groupDetailBo.userInfo = userInfo
        // frozen is 1 only when ranking is exactly 20, otherwise 0.
        groupDetailBo.frozen = if (legionInfo.ranking == 20) {
            1
        } else {
            0
        }
        userInfo.userNickName = legionInfo.slogan
        groupDetailBo.ownerUid = legionInfo.masterName
        userInfo.icon = image4
        groupDetailBo.type = 2
        groupDetailBo.desc = legionInfo.badge
        groupDetailBo.level = legionInfo.exp
        groupDetailBo.userInfo.userType = 4
        groupDetailBo.userInfo.userId = legionInfo.id
        groupDetailBo.userInfo.userInGroup = legionInfo.id
        groupDetailBo.userInfo.icon = legionInfo.icon
        groupDetailBo.userInfo.ownerId = legionInfo.masterName
        groupDetailBo.userInfo.role = role
        groupDetailBo.role = role
        groupDetailBo.prime = 1
        groupDetailBo.myRole = role
        groupDetailBo.userInfo.memberCount = legionInfo.level
        groupDetailBo.disturb = legionInfo.joinFlag
        groupDetailBo.top = legionInfo.joinLimit
        return groupDetailBo
    }

    @JvmStatic
    fun postFailure(){
        failureEvent.value = true
    }

    /**
     * Returns once the request is queued; the outcome reaches callback through the
     * CallbackForwarder wrapper.
     */
    fun fetchLegion(callback: ResultCallback<*>){
        val httpRequest = LegionInfoRequest("0", CallbackForwarder(callback, 0))
        HttpManager.getInstance().sendMessage(httpRequest)
    }

    fun postSuccess(){
        successEvent.value = true
    }

    /**
     * legionInfo is stored first, so the toGroupDetail call passed to refreshGroup and any later
     * getGroupDetail see the same info.
     */
    @JvmStatic
    fun setLegionInfo(legionInfo: LegionBasicInfo) {
        this.legionInfo = legionInfo
        synchronized(LetterDispatcher.getInstance()) {}
        LetterDispatcher.getInstance().setLevel(legionInfo.id, 2)
        GroupRepository.GroupRepositoryHolder.instance.refreshGroup(toGroupDetail(legionInfo))
        // The current account must exist, since its legion icon, id and name are set on it
        // directly.
        AccountManager2.INSTANCE.getCurrentAccount().legionIcon = legionInfo.icon
        AccountManager2.INSTANCE.getCurrentAccount().legionId = legionInfo.id
        AccountManager2.INSTANCE.getCurrentAccount().legionName = legionInfo.slogan
    }

    /**
     * Writes type into joinLimit, which toGroupDetail copies to top; GroupDetailBo objects built
     * earlier keep the old value, and with no info stored the call is ignored.
     */
    @JvmStatic
    fun updateStatus(type: Int) {
        if (legionInfo != null){
            legionInfo!!.joinLimit = type
        }
    }
}
