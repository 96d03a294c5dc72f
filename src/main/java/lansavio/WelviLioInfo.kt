/*
 * Plain mutable holder for fan-group data. @JvmField exposes every property to Java callers as a
 * public field without getters or setters. Values start as null, 0 or false, except renew, which
 * starts true. toString prints all fifteen fields, including the fansInfo list through the list's
 * own toString.
 */
package lansavio

class WelviLioInfo {
    @JvmField var userID: String? = null // 当前粉丝用户的userID
    @JvmField var groupID: String? = null // 粉丝团的groupID
    @JvmField var groupName: String? = null // 粉丝团名称
    @JvmField var groupAvatar: String? = null // 粉丝团logo
    @JvmField var fansCount = 0 // 粉丝团人数
    @JvmField var groupRank = 0 // 粉丝团等级
    @JvmField var leftTime: Long = 0
    @JvmField var expirationDate: Long = 0 // 粉丝团到期日期
    @JvmField var joinState = false // 加入状态
    @JvmField var intimateValue = 0 // 粉丝团亲密度值
    @JvmField var intimateRanking = 0 // 粉丝团亲密度排名
    @JvmField var charmValue = 0 // 粉丝团魅力值
    @JvmField var joinPrice = 0 // 粉丝团加入价格
    @JvmField var renew = true
    @JvmField var fansInfo: List<FansInfo>? = null // 粉丝信息列表

    override fun toString(): String {
        return "WelviLioInfo(userID=$userID, groupID=$groupID, groupName=$groupName, groupAvatar=$groupAvatar, fansCount=$fansCount, groupRank=$groupRank, leftTime=$leftTime, expirationDate=$expirationDate, joinState=$joinState, intimateValue=$intimateValue, intimateRanking=$intimateRanking, charmValue=$charmValue, joinPrice=$joinPrice, renew=$renew, fansInfo=$fansInfo)"
    }
}
