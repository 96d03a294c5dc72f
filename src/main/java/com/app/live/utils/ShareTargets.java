/*
 * Static registry of share destinations keyed by integer id, filled once when the class is loaded.
 * Each entry pairs its id with a drawable icon, a display string resource, an app package name and
 * a label. The package name is empty for targets that are not a separate app: group, email, SMS,
 * moments, copy link, save and legion.
 */
package com.app.live.utils;

import com.app.livesdk.R;

import java.util.HashMap;

/**
 * 静态分享目标管理类
 */
public class ShareTargets {

    /**
     * Public, static and mutable, so any caller can add, replace or remove entries. As built here
     * each key equals its entry's id. Ids 102, 115 and 117 are not registered, so TARGETS.get(102)
     * returns null.
     */
    public static HashMap<Integer, ShareTarget> TARGETS = new HashMap<>();

    static {

        TARGETS.put(100, new ShareTarget(100, R.drawable.share_facebook, R.string.facebook, "com.facebook.katana", "Facebook"));
        TARGETS.put(101, new ShareTarget( 101, R.drawable.share_twitters, R.string.twitter, "com.twitter.android", "Twitter"));
        TARGETS.put(105, new ShareTarget(105, R.drawable.share_snapchat, R.string.snapchat, "com.snapchat.android", "Snapchat"));
        TARGETS.put(106, new ShareTarget(106, R.drawable.share_instagram, R.string.instagram, "com.instagram.android", "Instagram"));
        // Skype is the only entry built with the six-argument constructor, listing both
        // com.skype.polaris and com.skype.raider as packages.
        TARGETS.put(107, new ShareTarget(107, R.drawable.share_skype, R.string.skype, "com.skype.polaris", "com.skype.raider", "Skype"));
        TARGETS.put(108, new ShareTarget(108, R.drawable.share_kiki, R.string.kik, "kik.android", "Kik"));
        TARGETS.put(109, new ShareTarget(109, R.drawable.share_messenger, R.string.messenger, "com.facebook.orca", "Messenger"));
        TARGETS.put(110, new ShareTarget(110, R.drawable.share_pinterest, R.string.pinterest, "com.pinterest", "Pinterest"));
        TARGETS.put(111, new ShareTarget(111, R.drawable.share_whatsapp, R.string.whatsapp, "com.whatsapp", "Whatsapp"));
        TARGETS.put(112, new ShareTarget(112, R.drawable.share_wechat, R.string.wechat, "com.tencent.mm", "Wechat"));
        TARGETS.put(113, new ShareTarget(113, R.drawable.share_icon_vk, R.string.vk, "com.vkontakte.android", "VK"));
        // Put order has no effect on iteration: a HashMap is ordered neither by insertion nor by
        // key.
        TARGETS.put(104, new ShareTarget(104, R.drawable.icon_share_line, R.string.line, "jp.naver.line.android", "Line"));
        TARGETS.put(114, new ShareTarget(114, R.drawable.live_fam_share_ico, R.string.group, "", "GROUP"));
        TARGETS.put(118, new ShareTarget(118, R.drawable.login_icon_big_email, R.string.email_login_title, "", "Email"));
        TARGETS.put(119, new ShareTarget(119, R.drawable.share_icon_message, R.string.permgrouplab_sms, "", "Sms"));
        TARGETS.put(120, new ShareTarget(120, R.drawable.share_icon_moments, R.string.share_moments_title, "", "Moments"));
        // Copy link has an empty label as well as an empty package name.
        TARGETS.put(103, new ShareTarget(103, R.drawable.share_icon_link, R.string.share_dialog_copy_link, "", ""));
        TARGETS.put(116, new ShareTarget(116, R.drawable.share_save_local, R.string.save, "", "SAVE"));
        TARGETS.put(121, new ShareTarget(121, R.drawable.legion_share_icon, R.string.legion, "", "Legion"));
    }

    /**
     * 分享目标数据类
     */
    public static class ShareTarget {

        public int id;
        public int iconRes;
        public int nameRes;
        /**
         * Neither constructor sets enabled or selected, so both start false.
         */
        public boolean enabled;
        public boolean selected;
        public String packageName;
        /**
         * The five-argument constructor sets this to an empty string rather than null.
         */
        public String alternatePackageName;
        public String label;

        /**
         * Leaves every field at its default: ids and resources 0, flags false, strings null.
         */
        public ShareTarget(){
        }

        public ShareTarget(int id,int iconRes,int nameRes,String packageName,String label){
            this.id = id;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.packageName = packageName;
            this.alternatePackageName = "";
            this.label = label;
        }

        public ShareTarget(int id,int iconRes,int nameRes,String packageName, String alternatePackageName, String label){
            this.id = id;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.packageName = packageName;
            this.alternatePackageName = alternatePackageName;
            this.label = label;
        }

    }


}
