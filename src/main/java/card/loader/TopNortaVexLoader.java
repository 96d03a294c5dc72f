/*
 * Collects the results of several profile data requests into a map keyed by an integer type. Once
 * the expected number of results has arrived, it turns them into six profile cards and hands them
 * to a DataLoadListener. A caller sets pendingCount and callback first. Each onResult call with a
 * non-null object then counts down and, when needCache is true, stores the object under its type.
 * When the count reaches zero, onResult notifies pendingRequest and checks the user's function
 * switch in PrefsStore. It then either delivers the cards list as it stands, or first appends
 * three board cards (types 1, 2 and 6, rank 1070) and three badge cards (types 3, 4 and 5, rank
 * 1071).
 */
package card.loader;

import android.os.Handler;

import app.context.AppState;
import app.counter.VideoEntry;
import app.fans.tag.FansListRequest;
import app.homepage.data.DataListener;
import app.util2.PrefsStore;
import com.app.homepage.view.card.PersonalBadgeCard.BadgeData;
import com.app.homepage.view.card.PersonalBadgeCard.BadgeItem;
import com.app.homepage.view.card.PersonalBoardCard.BoardData;
import com.app.homepage.view.card.PersonalBoardCard.BoardUserItem;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.request.param.RequestTopContributeList;
import com.torrovex.video.chat.request.result.IconListResult;
import guard.GuardFansInfo;
import guard.GuardInfos;
import listener.DataLoadListener;
import live.tag.TagRankItem;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TopNortaVexLoader implements CardListener {
    public String uid;
    public AccountInfo accountInfo;
    /**
     * Number of results still expected. It must be set before the first onResult call, because the
     * cards are built only when it drops to exactly zero, and a null result does not count down.
     */
    public int pendingCount;
    /**
     * Told through onLoadFinished when the last result arrives. This happens before the switch
     * check, so it is notified even when no cards are built.
     */
    public DataListener pendingRequest;

    /**
     * Receives the cards list, with false as the second argument, on both the switched-off path
     * and the normal path.
     */
    public DataLoadListener callback;

    /**
     * Results by type number, as read in onResult: 1 top contributors, 2 fans tag list, 3 badge
     * strings, 4 guard info, 5 joined groups, 6 legion groups. A second result of the same type
     * replaces the first.
     */
    public LinkedHashMap<Integer, Object> results = new LinkedHashMap<Integer, Object>();

    /**
     * Cards are appended in the order gift list, fans tag, legion, badge, guard, group. This same
     * list instance is what the callback receives.
     */
    public ArrayList<VideoEntry> cards = new ArrayList<>();

    public List<CardRequester> items = new ArrayList<>();

    public Handler handler;

    public TopNortaVexLoader(Handler handler, String uid, AccountInfo accountInfo) {
        this.handler = handler;
        this.uid = uid;
        this.accountInfo = accountInfo;
    }

    /**
     * needCache decides whether object is kept for card building. With false the count still
     * drops, but that type's card shows no users or badges unless an earlier call stored that
     * type.
     */
    public void onResult(boolean needCache, Object object, int type, boolean isTestVersion) {
        // A null object returns before the countdown, so it neither counts as an answer nor
        // triggers card building.
        if (object == null) {
            return;
        }
        --pendingCount;
        if (needCache) {
            results.put(type, object);
        }
        // build the cards once every pending request has answered
        if (pendingCount == 0) {
            if (pendingRequest != null) {
                pendingRequest.onLoadFinished();
            }
            long startTime = System.currentTimeMillis();
            // With the current user's function switch off, the callback gets the cards list
            // without the six cards being added.
            if (!PrefsStore.getInstance(AppState.application).isUserFunctionSwitchOn(AccountManager2.INSTANCE.getUserId())) {
                if(callback != null){
                    callback.onDataLoaded(cards, false);
                }
                return;
            }

            if (true) {
                //GiftList start
                BoardData giftListBoardData = new BoardData();
                // displayType 1, 2 and 3 tell the three board cards apart; the badge cards reuse 1
                // to 3 on BadgeData.
                giftListBoardData.backgroundUrl = "live_gift_img.webp";
                giftListBoardData.title = ResourceProvider.getInstance().getString(R.string.top_fans);
                giftListBoardData.displayType = 1;

                ArrayList<BoardUserItem> boardUserItemList = new ArrayList<>();

                Object obj = results.get(1);
                // The type 1 result must be a RequestTopContributeList.Result, read through its
                // IconListResult type. Every entry in data becomes an avatar with its NFT flag,
                // with no cap on the count.
                if (obj instanceof RequestTopContributeList.Result) {
                    IconListResult result = (RequestTopContributeList.Result) obj;
                    if (result != null) {
                        giftListBoardData.extraData = result;
                        ArrayList<IconListResult.Data> dates = result.data;
                        if (dates != null && dates.size() > 0) {
                            for (int i = 0; i < dates.size(); i++) {
                                BoardUserItem boardUserItem = new BoardUserItem(result.data.get(i).isNft, result.data.get(i).face);
                                boardUserItemList.add(boardUserItem);
                            }
                        }
                    }
                }
                // users is set even when empty, so this card is always added, only without
                // avatars.
                giftListBoardData.users = boardUserItemList;
                VideoEntry entry1 = new VideoEntry();
                // All three board cards share rank 1070, while the badge cards below use 1071.
                entry1.rank = 1070;
                entry1.payload = giftListBoardData;
                cards.add(entry1);
                //GiftList end

                //FansTag start
                BoardData fansTagBoardData = new BoardData();
                fansTagBoardData.backgroundUrl = "live_topfans_img.webp";
                fansTagBoardData.title = ResourceProvider.getInstance().getString(R.string.fanstag_title);
                fansTagBoardData.displayType = 2;

                ArrayList<BoardUserItem> boardUserItemList2 = new ArrayList<>();

                Object obj2 = results.get(2);
                if (obj2 instanceof FansListRequest.FansListResult) {
                    FansListRequest.FansListResult result = (FansListRequest.FansListResult) obj2;
                    if (result != null) {
                        fansTagBoardData.extraData = result;
                        if (result.fansList != null && result.fansList.size() > 0) {
                            int maxCnt = Math.min(result.fansList.size(), 3); // 最多显示3个
                            // Only the first three fans are examined, and a fan without userIcon
                            // is skipped rather than replaced. For example, five fans with a null
                            // icon at index 1 give two avatars, from indexes 0 and 2.
                            for (int i = 0; i < maxCnt; i++) {
                                TagRankItem item = result.fansList.get(i);
                                if (item.userIcon != null) {
                                    BoardUserItem boardUserItem = new BoardUserItem(item.userIcon.isNft, item.userIcon.avatarUrl);
                                    boardUserItemList2.add(boardUserItem);
                                }
                            }
                        }
                    }
                }

                fansTagBoardData.users = boardUserItemList2;
                VideoEntry entry2 = new VideoEntry();
                entry2.rank = 1070;
                entry2.payload = fansTagBoardData;
                cards.add(entry2);
                //FansTag end

                //Legion start
                BoardData legionBoardData = new BoardData();
                legionBoardData.backgroundUrl = "live_legion_img.png";
                legionBoardData.title = ResourceProvider.getInstance().getString(R.string.legion_icon_tv);
                legionBoardData.displayType = 3;
                ArrayList<GroupDetailBo> boardGroupItemList = new ArrayList<>();
                ArrayList<BoardUserItem> boardUserItemList3 = new ArrayList<>();
                Object obj3 = results.get(6);
                // Type 6 is a list of GroupDetailBo.
                if (obj3 instanceof List) {
                    List<GroupDetailBo> guardList = (List<GroupDetailBo>) obj3;
                    if (guardList != null && guardList.size() > 0) {
                        for (int i = 0; i < guardList.size(); i++) {
                            // Only entries whose getType() is 1 go into extraData, and the first
                            // three of those also give avatars, always with the NFT flag false.
                            // Types [1, 2, 1, 1, 1] give four groups in extraData and three
                            // avatars.
                            if(guardList.get(i).getType() == 1){
                                boardGroupItemList.add(guardList.get(i));
                                if(boardUserItemList3.size() < 3){
                                    BoardUserItem boardUserItem = new BoardUserItem(false, guardList.get(i).getUserInfo().icon);
                                    boardUserItemList3.add(boardUserItem);
                                }
                            }
                        }
                    }
                }
                // extraData here is the filtered list, not the raw result, and it is set even when
                // empty.
                legionBoardData.extraData = boardGroupItemList;
                legionBoardData.users = boardUserItemList3;
                VideoEntry entry3 = new VideoEntry();
                entry3.rank = 1070;
                entry3.payload = legionBoardData;
                cards.add(entry3);
                //Legion end
            }

            if (true) {
                //Badge start
                BadgeData badgeBoardData = new BadgeData();
                badgeBoardData.title = ResourceProvider.getInstance().getString(R.string.other_page_my_badge);
                badgeBoardData.displayType = 1;
                List<String> boardBadgeItemList = new ArrayList<String>();
                Object obj5 = results.get(3);
                // Type 3 is a list of badge strings, and extraData is set only when the object is
                // a List.
                if (obj5 instanceof List) {
                    boardBadgeItemList = (List<String>) obj5;
                    badgeBoardData.extraData = boardBadgeItemList;
                }

                ArrayList<BadgeItem> badgeItemList = new ArrayList<>();
                // Every string becomes a badge item with the NFT flag false, with no cap on the
                // count.
                if (boardBadgeItemList != null && boardBadgeItemList.size() > 0) {
                    for (int i = 0; i < boardBadgeItemList.size(); i++) {
                        BadgeItem badgeItem = new BadgeItem(false, boardBadgeItemList.get(i));
                        badgeItemList.add(badgeItem);
                    }
                }
                badgeBoardData.badges = badgeItemList;
                VideoEntry entry2 = new VideoEntry();
                entry2.rank = 1071;
                entry2.payload = badgeBoardData;
                cards.add(entry2);
                //Badge end

                //Guard start
                BadgeData guardBoardData = new BadgeData();
                guardBoardData.title = ResourceProvider.getInstance().getString(R.string.guard_bar_title);
                guardBoardData.displayType = 2;
                ArrayList<BadgeItem> boardGuardBadgeItemList = new ArrayList<>();
                Object obj6 = results.get(4);
                if (obj6 instanceof GuardInfos) {
                    GuardInfos guardInfos = (GuardInfos) obj6;
                    if (guardInfos != null) {
                        List<GuardFansInfo> Info = guardInfos.getFansInfos();
                        // Only the first three guard fans become badges, each with its own NFT
                        // flag and avatar.
                        int maxCap = Math.min(Info.size(), 3);
                        for (int i = 0; i < maxCap; i++) {
                            GuardFansInfo guardFansInfo = Info.get(i);
                            BadgeItem badgeItem = new BadgeItem(guardFansInfo.is_nft(), guardFansInfo.getAvatar());
                            boardGuardBadgeItemList.add(badgeItem);
                        }
                    }
                }
                guardBoardData.badges = boardGuardBadgeItemList;
                VideoEntry entry3 = new VideoEntry();
                entry3.rank = 1071;
                entry3.payload = guardBoardData;
                cards.add(entry3);
                //Guard end

                //Group start
                ArrayList<GroupDetailBo> boardGroupItemList2 = new ArrayList<>();
                ArrayList<BadgeItem> groupBadgeItemList = new ArrayList<>();
                Object obj7 = results.get(5);
                // Type 5 is a list of GroupDetailBo taken without filtering on type; the first
                // three give badge icons with the NFT flag false.
                if (obj7 instanceof List) {
                    List<GroupDetailBo> groupJoinLists = (List<GroupDetailBo>) obj7;
                    if (groupJoinLists != null && groupJoinLists.size() > 0) {
                        for (int i = 0; i < groupJoinLists.size(); i++) {
                            boardGroupItemList2.add(groupJoinLists.get(i));
                            if(groupBadgeItemList.size() < 3){
                                BadgeItem badgeItem = new BadgeItem(false, groupJoinLists.get(i).getUserInfo().icon);
                                groupBadgeItemList.add(badgeItem);
                            }
                        }
                    }
                }
                // Unlike the other five cards, this one gets no extraData.
                BadgeData groupBoardData = new BadgeData();
                groupBoardData.title = ResourceProvider.getInstance().getString(R.string.group);
                groupBoardData.displayType = 3;
                groupBoardData.badges = groupBadgeItemList;
                VideoEntry entry4 = new VideoEntry();
                entry4.rank = 1071;
                entry4.payload = groupBoardData;
                cards.add(entry4);
                //Group end
            }

            // Reached only when the countdown hits zero, after all six cards have been appended.
            if (callback != null) {
                callback.onDataLoaded(cards, false);
            }
        }
    }
}
