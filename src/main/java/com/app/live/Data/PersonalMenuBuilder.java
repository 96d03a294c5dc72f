/*
 * Builds a list of menu entries in the constructor. Each entry is set up on a MenuItem2.Builder
 * and gated by app flavour, remote config, stored preferences or account fields, then appended to
 * the inherited items list in a fixed order. The integer in titleRes acts as a group key, 0 to 4
 * here, and the enabled entries are then copied into the inherited pendingItems list grouped by
 * that key. Before Android O, each non-empty group is padded with hidden 99999 entries up to a
 * multiple of mode, and the group keys are sorted with IntegerComparator. Each non-zero group is
 * then wrapped by a 99997 header entry, whose order field carries a title string, and a 99996
 * trailing entry. A final official-entrance entry or 99998 placeholder closes the list.
 */
package com.app.live.Data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import app.params.ParamEncoder;

import app.jsbridge.AppHelper2;

import app.listener2.ClickDispatcher;

import app.context.AppState;

import app.feedback.FeedbackHelper;

import app.common.helper.AppHelper;

import app.live.sort.IntegerComparator;

import app.config4.AppConfig;

import app.menu.GameEntranceBase;
import app.menu.MenuItem2;

import app.util2.PrefsStore;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util4.ConfigHelper;

/**
 * All work happens in the constructor, which leaves its result in the inherited items and
 * pendingItems lists.
 */
public class PersonalMenuBuilder extends GameEntranceBase {

    /**
     * partition goes only to the base constructor. The base must already have set mode, items and
     * pendingItems, because items is appended to before any null check.
     */
    public PersonalMenuBuilder(Context activity, int partition) {
        super(activity, partition);
        AccountManager2.INSTANCE.getCurrentAccount();
        List<MenuItem2> items = this.items;
        // Group 0 entry (titleRes 0); group 0 later gets no header or trailer. descRes holds a
        // drawable, label holds an image URL and order holds the title string. Within a group,
        // entries keep their insertion order.
        MenuItem2.Builder addItem = new MenuItem2.Builder(1001);
        // Enabled only on the main or sister app flavour. Disabled entries are dropped during
        // grouping, not kept hidden.
        addItem.enabled = CommonsSDK.isMainApp() || CommonsSDK.isSisterApp();
        addItem.titleRes = 0;
        addItem.descRes = R.drawable.live_mypage_charge_ico;
        addItem.label = "https://cdn.example/cloudres/android/" +
                "md5_01f7c7b4f955186f4f1b7c851e17d55c_.webp";
        addItem.order = R.string.broadcaster_class_personal_charge;
        addItem.clickListener = new ClassifyHelperNew$3(this);
        items.add(addItem.build());

        // Read once and used twice: it picks the wallet or income title and is handed to the click
        // listener, so both agree.
        boolean enableVirtualC = com.app.live.utils.AppHelper.isVirtualCurrencyEnabled();
        List<MenuItem2> items2 = this.items;
        MenuItem2.Builder addItem2 = new MenuItem2.Builder(1002);
        addItem2.enabled = CommonsSDK.isMainApp();
        addItem2.titleRes = 0;
        addItem2.descRes = R.drawable.live_mypage_income_ico;
        addItem2.order = enableVirtualC ?
                R.string.broadcaster_class_personal_my_wallet :
                R.string.broadcaster_class_personal_income;
        addItem2.clickListener = new ClassifyHelperNew$4(this, enableVirtualC);
        items2.add(addItem2.build());

        List<MenuItem2> items3 = this.items;
        MenuItem2.Builder addItem3 = new MenuItem2.Builder(1003);
        // Needs the remote switch to equal exactly 1 (default 0, so off when unset) and a
        // non-empty transaction URL.
        addItem3.enabled = ConfigHelper.getIntConfig("transaction", "show",0) == 1
                && !TextUtils.isEmpty(app.jsbridge.AppConfig.getTransactionUrl());
        addItem3.titleRes = 0;
        addItem3.descRes = R.drawable.live_personal_trading_bill;
        addItem3.order = R.string.personal_trading_bill;
        addItem3.clickListener = new ClassifyHelperNew$5(this);
        items3.add(addItem3.build());

        List<MenuItem2> items3_3 = this.items;
        MenuItem2.Builder addItem3_3 = new MenuItem2.Builder(3014);
        addItem3_3.enabled = app.jsbridge.AppConfig.isNftDisabled() && CommonsSDK.isGoldSupportedApp();
        // Enabled but not visible: grouping filters on enabled only, so this entry still lands in
        // group 0's list.
        addItem3_3.visible = false;
        addItem3_3.titleRes = 0;
        addItem3_3.descRes = R.drawable.icon_livme_gold;
        addItem3_3.label = "https://cdn.example/cloudres/android/icon_gold.webp";
        addItem3_3.order = R.string.liveme_gold_title;
        addItem3_3.clickListener = new ClassifyHelperNew$6(this);
        items3_3.add(addItem3_3.build());

        List<MenuItem2> items3_2 = this.items;
        MenuItem2.Builder addItem3_2 = new MenuItem2.Builder(1012);
        addItem3_2.enabled = true;
        // Same enabled-but-hidden pattern as the gold entry above, so it is kept in group 0.
        addItem3_2.visible = false;
        addItem3_2.titleRes = 0;
        addItem3_2.descRes = R.drawable.viplevel_icon;
        addItem3_2.order = R.string.vip_level_tag;
        addItem3_2.clickListener = new ClassifyHelperNew$7(this);
        items3_2.add(addItem3_2.build());

        List<MenuItem2> items3_1 = this.items;
        MenuItem2.Builder addItem3_1 = new MenuItem2.Builder(3010);
        addItem3_1.enabled = true;
        addItem3_1.visible = false;
        addItem3_1.titleRes = 0;
        addItem3_1.descRes = R.drawable.userlevel_icon;
        addItem3_1.order = R.string.action_level;
        addItem3_1.clickListener = new ClassifyHelperNew$8(this);
        items3_1.add(addItem3_1.build());


        // 等级升级
        List<MenuItem2> items_level = this.items;
        MenuItem2.Builder addItem_level = new MenuItem2.Builder(2006);
        addItem_level.enabled = true;
        // Shown only when the cached setting equals 1. Because enabled stays true, the entry is
        // kept in the group either way.
        addItem_level.visible = AppHelper.getIntSetting(AppConfig.getInstance().cache , "cofig_class_level_change" , 0)==1;
        addItem_level.titleRes = 0;
        addItem_level.descRes = R.drawable.live_mypage_achievement_ico;
        addItem_level.order = R.string.broadcaster_class_personal_entry;
        addItem_level.clickListener = new ClassifyHelperNew$9(this);
        items_level.add(addItem_level.build());


        List<MenuItem2> items7 = this.items;
        MenuItem2.Builder addItem7 = new MenuItem2.Builder(1007);
        addItem7.enabled = true;
        // Visibility follows a stored boolean that reads as false when absent.
        addItem7.visible = PrefsStore.getInstance(AppState.application).getBoolean("badge_red_point", false);
        addItem7.titleRes = 0;
        addItem7.descRes = R.drawable.badge_smore_flag;
        addItem7.order = R.string.badge_access;
        addItem7.clickListener = new ClassifyHelperNew$10(this);
        items7.add(addItem7.build());

        List<MenuItem2> items8 = this.items;
        MenuItem2.Builder addItem8 = new MenuItem2.Builder(1008);
        addItem8.enabled = true;
        addItem8.titleRes = 0;
        addItem8.descRes = R.drawable.gift_bag_clicked;
        addItem8.order = R.string.my_bag;
        addItem8.clickListener = new ClassifyHelperNew$11(this);
        items8.add(addItem8.build());


        // The default here is 1, so the mall entry appears unless config sets another value. When
        // it is off, the entry is never built at all rather than built disabled.
        boolean intConfig4 = ConfigHelper.getIntConfig("shopmall_entrance",
                "show", 1) == 1;
        if (intConfig4) {
            List<MenuItem2> items6 = this.items;
            MenuItem2.Builder addItem6 = new MenuItem2.Builder(1009);
            addItem6.enabled = true;
            addItem6.titleRes = 0;
            addItem6.descRes = R.drawable.mall_icon;
            addItem6.label = "https://cdn.example/cloudres/android/20220617.webp";
            addItem6.order = R.string.personal_mall_entrance;
            addItem6.clickListener = new ClassifyHelperNew$12(this);
            items6.add(addItem6.build());
        }

        List<MenuItem2> items9 = this.items;
        MenuItem2.Builder addItem9 = new MenuItem2.Builder(4011);
        addItem9.enabled = true;
        addItem9.titleRes = 0;
        addItem9.descRes = R.drawable.icon_me_check_in;
        addItem9.order = R.string.check_in;
        addItem9.clickListener = new ClassifyHelperNew$13(this);
        items9.add(addItem9.build());

        List<MenuItem2> items10 = this.items;
        MenuItem2.Builder addItem10 = new MenuItem2.Builder(4012);
        addItem10.enabled = ConfigHelper.getIntConfig("event_centre", "is_show", 0) == 1;
        addItem10.titleRes = 0;
        addItem10.descRes = R.drawable.icon_me_event_center;
        addItem10.order = R.string.me_active_calender;
        addItem10.clickListener = new ClassifyHelperNew$14(this);
        items10.add(addItem10.build());

        // add game entrance
        List<MenuItem2> items11 = this.items;
        MenuItem2.Builder addItem11 = new MenuItem2.Builder(1013);
        // Campaign eligibility overrides everything else. Otherwise the entry needs API 23 or
        // above, is_show equal to 1 and a non-empty game_url. For example, API 22 with is_show 1
        // and a URL is still disabled.
        if (AppHelper.isCampaignEligible()) {
            addItem11.enabled = true;
        } else if (Build.VERSION.SDK_INT <= 22 || ConfigHelper.getIntConfig("me_game_entrance", "is_show", 0) != 1) {
            addItem11.enabled = false;
        } else {
            if (TextUtils.isEmpty(ConfigHelper.getStringConfig("me_game_entrance", "game_url", ""))) {
                addItem11.enabled = false;
            } else {
                addItem11.enabled = true;
            }
        }
        addItem11.titleRes = 0;
        addItem11.descRes = R.drawable.personal_game;
        addItem11.order = R.string.personal_game;
        addItem11.clickListener = new ClassifyHelperNew$15(this);
        items11.add(addItem11.build());

        // NOBILITY
        String intConfig5 = ConfigHelper.getStringConfig("Nobility_entrance",
                "Entrance_url", "");
        // Added only when the entrance URL is non-empty, and that URL is passed to ClickDispatcher
        // together with the constant 6.
        if (!TextUtils.isEmpty(intConfig5)) {
            List<MenuItem2> items5 = this.items;
            MenuItem2.Builder addItem5 = new MenuItem2.Builder(1014);
            addItem5.enabled = true;
            addItem5.titleRes = 0;
            addItem5.descRes = R.drawable.live_nobility_icon;
            addItem5.order = R.string.my_nobility;
            addItem5.clickListener = new ClickDispatcher(this, intConfig5, 6);
            items5.add(addItem5.build());
        }

        List<MenuItem2> items3_10 = this.items;
        MenuItem2.Builder addItem3_10 = new MenuItem2.Builder(3013);
        addItem3_10.enabled = true;
        // Group 1 starts here. Entries with titleRes 1 get a header using privacy_list_contact.
        addItem3_10.titleRes = 1;
        addItem3_10.descRes = R.drawable.icon_my_legion;
        addItem3_10.order = R.string.legion_icon_tv;
        addItem3_10.clickListener = new ClassifyHelperNew$16(this);
        items3_10.add(addItem3_10.build());

        List<MenuItem2> items3_9 = this.items;
        MenuItem2.Builder addItem3_9 = new MenuItem2.Builder(3011);
        addItem3_9.enabled = true;
        addItem3_9.titleRes = 1;
        addItem3_9.descRes = R.drawable.guard_icon;
        addItem3_9.order = R.string.guard_bar_title;
        addItem3_9.clickListener = new ClassifyHelperNew$17(this);
        items3_9.add(addItem3_9.build());

        List<MenuItem2> items3_4 = this.items;
        MenuItem2.Builder addItem3_4 = new MenuItem2.Builder(1010);
        addItem3_4.enabled = true;
        addItem3_4.titleRes = 1;
        addItem3_4.descRes = R.drawable.icon_topfans;
        addItem3_4.order = R.string.top_fans;
        // The badge count starts at 0 for this entry.
        addItem3_4.badgeCount = 0;
        addItem3_4.clickListener = new ClassifyHelperNew$18(this);
        items3_4.add(addItem3_4.build());

        List<MenuItem2> items3_6 = this.items;
        MenuItem2.Builder addItem3_6 = new MenuItem2.Builder(2005);
        addItem3_6.enabled = true;
        addItem3_6.titleRes = 1;
        addItem3_6.descRes = R.drawable.fanstag_entry;
        addItem3_6.order = R.string.fanstag_card;
        addItem3_6.clickListener = new ClassifyHelperNew$19(this);
        items3_6.add(addItem3_6.build());

        List<MenuItem2> items3_7 = this.items;
        MenuItem2.Builder addItem3_7 = new MenuItem2.Builder(3001);
        addItem3_7.enabled = true;
        addItem3_7.titleRes = 1;
        addItem3_7.descRes = R.drawable.live_visitor_icon;
        addItem3_7.order = R.string.live_visitor;
        addItem3_7.clickListener = new ClassifyHelperNew$20(this);
        items3_7.add(addItem3_7.build());

        List<MenuItem2> items3_8 = this.items;
        MenuItem2.Builder addItem3_8 = new MenuItem2.Builder(3004);
        addItem3_8.enabled = true;
        addItem3_8.titleRes = 1;
        addItem3_8.descRes = R.drawable.live_mypage_footprint_ico;
        addItem3_8.order = R.string.personal_item_my_footprints;
        addItem3_8.clickListener = new ClassifyHelperNew$21(this);
        items3_8.add(addItem3_8.build());


        MenuItem2.Builder addItem_high_1 = new MenuItem2.Builder(2001);
        addItem_high_1.enabled = AccountManager2.INSTANCE.getCurrentAccount().liveDataDisabled != 1;
        // Group 2 starts here. The entry is appended through the local items alias taken at the
        // start, which is the same list object as this.items.
        addItem_high_1.titleRes = 2 ;
        // The high-broadcaster icon and title are used only when logged in and highBroadcaster
        // equals 1; otherwise the regular live-data pair is used.
        if(AccountManager2.INSTANCE.isLoggedIn()&& AccountManager2.INSTANCE.getCurrentAccount().highBroadcaster == 1){
            addItem_high_1.descRes = R.drawable.live_data_icon_high_broadcaster;
            addItem_high_1.order = R.string.live_data_high_broadcaster;
        }else{
            addItem_high_1.descRes = R.drawable.live_data_icon;
            addItem_high_1.order = R.string.live_data;
        }


        addItem_high_1.clickListener = new ClassifyHelperNew$22(this);
        items.add(addItem_high_1.build());

        List<MenuItem2> items3_2_high = this.items;
        MenuItem2.Builder addItem3_2_high = new MenuItem2.Builder(3003);
        addItem3_2_high.enabled = true;
        addItem3_2_high.titleRes = 2 ;
        addItem3_2_high.descRes =  R.drawable.profile_replay_ico;
        addItem3_2_high.order = R.string.replay;
        addItem3_2_high.clickListener = new ClassifyHelperNew$23(this);
        items3_2_high.add(addItem3_2_high.build());


        // unionAdmin equal to 1 switches the guild entry to the manager icon and title; any other
        // value gives the join variant.
        boolean isGuildManager = AccountManager2.INSTANCE.getCurrentAccount().unionAdmin == 1 ;
        List<MenuItem2> items3_3_high = this.items;
        MenuItem2.Builder addItem3_3_high = new MenuItem2.Builder(3009);
        addItem3_3_high.enabled = true;

        addItem3_3_high.titleRes = 2 ;

        addItem3_3_high.descRes =  isGuildManager ? R.drawable.icon_guild_manager : R.drawable.icon_guild_live;
        addItem3_3_high.order = isGuildManager ? R.string.my_guild_mannger : R.string.my_guild_join;
        addItem3_3_high.clickListener = new ClassifyHelperNew$24(this);
        items3_3_high.add(addItem3_3_high.build());


        List<MenuItem2> item3_4_high = this.items;
        MenuItem2.Builder additem3_4_high = new MenuItem2.Builder(3008);
        additem3_4_high.enabled = true;
        additem3_4_high.titleRes = 2 ;
        additem3_4_high.descRes =  R.drawable.icon_guild;
        additem3_4_high.order = R.string.my_guild;
        additem3_4_high.clickListener = new ClassifyHelperNew$25(this);
        item3_4_high.add(additem3_4_high.build());


        List<MenuItem2> item2_3_high = this.items;
        MenuItem2.Builder additem2_3_high = new MenuItem2.Builder(2003);
        // Needs a non-lite flavour and the broadcasterEntarce show config equal to 1.
        additem2_3_high.enabled = !CommonsSDK.isLiteApp() && ConfigHelper.getIntConfig("broadcasterEntarce", "show", 0) == 1;
        additem2_3_high.titleRes = 2 ;
        additem2_3_high.descRes =  R.drawable.broadcaster_academy;
        additem2_3_high.order = R.string.broadcaster_academy;
        additem2_3_high.clickListener = new ClassifyHelperNew$26(this);
        item2_3_high.add(additem2_3_high.build());


        List<MenuItem2> items2_2_high = this.items;
        MenuItem2.Builder addItem2_2_high = new MenuItem2.Builder(4005);
        // AppState.sessionListener must be an AppHelper2 instance here; otherwise this cast throws
        // ClassCastException.
        AppHelper2 appHelper = (AppHelper2) AppState.sessionListener;
        // Enabled when any of four checks passes, but the icon depends only on isPrivacyAccepted.
        // For example, privacy not accepted but isMillion true gives an enabled entry with the
        // million icon.
        addItem2_2_high.enabled = appHelper.isPrivacyAccepted() || FeedbackHelper.INSTANCE.isMillion() || appHelper.isBoostEnabled() || appHelper.isAnchorVerified();
        addItem2_2_high.titleRes = 2 ;
        addItem2_2_high.descRes =  appHelper.isPrivacyAccepted() ? R.drawable.feedback_icon_vip : R.drawable.feedback_icon_million;
        addItem2_2_high.order = R.string.feedback_vip_chat;
        addItem2_2_high.clickListener = new ClassifyHelperNew$27(this, appHelper);
        items2_2_high.add(addItem2_2_high.build());


        List<MenuItem2> items13 = this.items;
        MenuItem2.Builder addItem13 = new MenuItem2.Builder(4001);
        addItem13.enabled = true;
        // Group 3 starts here; its header keeps the initial attribute_title_enter string.
        addItem13.titleRes = 3;
        addItem13.descRes = R.drawable.moment_icon;
        addItem13.order = R.string.moment;
        addItem13.clickListener = new ClassifyHelperNew$30(this);
        items13.add(addItem13.build());


        List<MenuItem2> items16 = this.items;
        MenuItem2.Builder addItem16 = new MenuItem2.Builder(4003);
        // Needs the main or sister flavour and the playground switch config equal to 1.
        addItem16.enabled = (CommonsSDK.isMainApp() || CommonsSDK.isSisterApp()) && ConfigHelper.getIntConfig("playground", "switch" ,0 ) == 1;
        addItem16.titleRes = 3;
        addItem16.descRes = R.drawable.live_mypage_playground_ico;
        addItem16.order = R.string.playground_entry_name;
        addItem16.clickListener = new ClassifyHelperNew$31(this);
        items16.add(addItem16.build());

        String goldRushUrl = ConfigHelper.getStringConfig("gamegoldrush", "goldrush_url", "");
        List<MenuItem2> items17 = this.items;
        MenuItem2.Builder addItem17 = new MenuItem2.Builder(4008);
        // The gold-rush URL must be non-empty and match Patterns.WEB_URL, on a non-lite flavour.
        // The same URL is handed to the click listener.
        addItem17.enabled = !CommonsSDK.isLiteApp() && !ParamEncoder.isEmpty(goldRushUrl) && Patterns.WEB_URL.matcher(goldRushUrl).matches();
        addItem17.titleRes = 3;
        addItem17.descRes = R.drawable.live_mypage_goldrush_ico;
        addItem17.order = R.string.game_goldrush_icon_title;
        addItem17.clickListener = new ClassifyHelperNew$32(this, goldRushUrl);
        items17.add(addItem17.build());


        List<MenuItem2> items2_2 = this.items;
        // Group 4 starts here. This entry reuses id 4005 from the group 2 entry above and differs
        // from it only by group, icon, title and listener.
        MenuItem2.Builder addItem2_2 = new MenuItem2.Builder(4005);
        addItem2_2.enabled = true;
        addItem2_2.titleRes = 4;
        addItem2_2.descRes = R.drawable.feedback_icon_normal;
        addItem2_2.order = R.string.personal_feedback_title;
        addItem2_2.clickListener = new ClassifyHelperNew$28(this);
        items2_2.add(addItem2_2.build());


        String ruleUrl = ConfigHelper.getStringConfig("rule", "rule_url", "");
        List<MenuItem2> items_a = this.items;
        MenuItem2.Builder addItem_a = new MenuItem2.Builder(4009);
        // Any positive rule_show value counts, not just 1, and rule_url must be non-empty.
        addItem_a.enabled = ConfigHelper.getIntConfig("rule", "rule_show", 0) > 0 && !TextUtils.isEmpty(ruleUrl);
        addItem_a.titleRes = 4;
        addItem_a.descRes = R.drawable.community_rules_normal;
        addItem_a.order = R.string.personal_community_rules;
        addItem_a.clickListener = new ClassifyHelperNew$29(this, ruleUrl);
        items_a.add(addItem_a.build());

        /* 按分组存放条目 */
        Map<Integer, List<MenuItem2>> paddingMap = new HashMap<>();
        // Makes sure the addAll below always receives a list.
        if (this.items == null || this.items.size() == 0) {
            this.items = new ArrayList<>();
        }

        // Cleared first so pendingItems holds exactly the current items and nothing left from
        // earlier.
        this.pendingItems.clear();
        this.pendingItems.addAll(this.items);

        /* 分组 */
        for (MenuItem2 item: this.pendingItems) {
            // A list is created for every group key seen, even when all of that group's entries
            // are disabled. Such empty lists are skipped below.
            if (paddingMap.get(item.titleRes) == null) {
                paddingMap.put(item.titleRes, new ArrayList<>());
            }

            List<MenuItem2> pendingByPart = paddingMap.get(item.titleRes);

            // Only enabled entries survive. Hidden but enabled ones, such as the 1012 and 3010
            // entries, are still kept.
            if (item.enabled) {
                pendingByPart.add(item);
            }
        }

        /* padding */
        Set<Integer> keySet = paddingMap.keySet();
        // Padding runs only below Android O. On O and later, groups keep their natural sizes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            for (int part : keySet) {
                List<MenuItem2> pendingByPart = paddingMap.get(part);
                // Empty groups get no padding, which keeps them empty so they are skipped when the
                // list is combined.
                if (pendingByPart.size() == 0) {
                    // 某个分区没有显示条目
                    continue;
                }
                // Subtraction binds tighter than the comparison, so the result is 0 when size %
                // mode is 0 and mode minus the remainder otherwise. With mode 4 and 6 entries, 6 %
                // 4 is 2, giving 2 padding entries and 8 in total. mode must be nonzero, or the
                // modulo throws ArithmeticException.
                int paddingCount = this.mode - pendingByPart.size() % this.mode == this.mode ?
                        0 : this.mode - pendingByPart.size() % this.mode;
                for (int i = 0; i < paddingCount; i++) {
                    // Padding entries use id 99999 and are hidden but enabled, tagged with the
                    // same group so they stay in it.
                    MenuItem2.Builder addInvisibleItem = new MenuItem2.Builder(99999);
                    addInvisibleItem.enabled = true;
                    addInvisibleItem.visible = false;
                    addInvisibleItem.titleRes = part;
                    MenuItem2 invisibleItem = addInvisibleItem.build();
                    pendingByPart.add(invisibleItem);
                }
            }
        }

        /* 排序 & 组合*/
        this.pendingItems.clear();

        ArrayList<Integer> sortedPart = new ArrayList<>();
        sortedPart.addAll(keySet);
        // 排序
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Group keys are sorted only below Android O. On O and later they follow the HashMap
            // key iteration order.
            Collections.sort(sortedPart, new IntegerComparator(this));
        }

        // 组合
        for (int parted: sortedPart) {
            List<MenuItem2> part = paddingMap.get(parted);
            // An empty group adds nothing at all, not even a header or trailer.
            if (part == null || part.isEmpty()) {
                /* 分执无条目, 略过整个分组*/
                continue;
            }
            // Group 0 is the top block and gets no header.
            if (parted != 0) {
                /* 第0组作为顶部条目, 不加标题*/

                int titleRes = R.string.attribute_title_enter;
                // Groups 1, 2 and 4 get their own titles, and group 3 keeps the initial value. Any
                // other key would get bagproduct_item_other, though every entry built above uses
                // keys 0 to 4.
                switch (parted) {
                    case 1:
                        titleRes = R.string.privacy_list_contact;
                        break;
                    case 2:
                        titleRes = R.string.user_list_live_status;
                        break;
                    case 3:
                        titleRes = R.string.attribute_title_enter;
                        break;
                    case 4:
                        titleRes = R.string.login_question_tips;
                        break;

                    default:
                        titleRes = R.string.bagproduct_item_other;
                        break;
                }

                // Header entry: id 99997, title string in order, group key in titleRes, hidden but
                // enabled.
                MenuItem2.Builder addTitleForPartition = new MenuItem2.Builder(99997);
                addTitleForPartition.enabled = true;
                addTitleForPartition.visible = false;
                addTitleForPartition.order = titleRes;
                addTitleForPartition.titleRes = parted;
                MenuItem2 titleForPartition = addTitleForPartition.build();
                this.pendingItems.add(titleForPartition);
            }
            // Appends the group's entries, including any padding added below Android O. For
            // example, 6 entries with mode 4 become header, 6 entries, 2 padding entries and
            // trailer, 10 in all.
            this.pendingItems.addAll(part);

            if (parted != 0) {
                // Each non-zero group ends with a hidden 99996 entry carrying the group key.
                MenuItem2.Builder addInvisibleItem = new MenuItem2.Builder(99996);
                addInvisibleItem.enabled = true;
                addInvisibleItem.visible = false;
                addInvisibleItem.titleRes = parted;
                MenuItem2 invisibleItem = addInvisibleItem.build();
                this.pendingItems.add(invisibleItem);
            }
        }

        // 图片与链接数量一致时加入条目, 否则加入占位条目
        boolean entranceEnabled = app.jsbridge.AppConfig.getOfficialImages() != null
                && app.jsbridge.AppConfig.getOfficialImages().length > 0
                && app.jsbridge.AppConfig.getOfficialLinks() != null
                && app.jsbridge.AppConfig.getOfficialLinks().length > 0
                && app.jsbridge.AppConfig.getOfficialImages().length == app.jsbridge.AppConfig.getOfficialLinks().length;
        // Needs both arrays non-null, non-empty and of equal length. For example, 3 images and 2
        // links produce the placeholder instead.
        if (entranceEnabled) {
            // Appended after every group, including group 4's trailer. It is tagged with group 4
            // but was never part of the grouping, so it gets no padding.
            MenuItem2.Builder addOfficial = new MenuItem2.Builder(4010);
            addOfficial.titleRes = 4;
            addOfficial.clickListener = new ClassifyHelperNew$2(this);
            this.pendingItems.add(addOfficial.build());
        } else {
            // The placeholder uses 99998 as both id and group key, a key no other entry uses.
            MenuItem2.Builder addOfficial = new MenuItem2.Builder(99998);
            addOfficial.enabled = true;
            addOfficial.visible = false;
            addOfficial.titleRes = 99998;
            this.pendingItems.add(addOfficial.build());
        }

        // Integer division rounds down: 22 entries with mode 4 give 5.
        int lines = this.pendingItems.size() / this.mode;
    }
}
