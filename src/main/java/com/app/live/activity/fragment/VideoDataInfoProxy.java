/*
 * Declares the typed accessor contract for one video record. Every access_ method takes a value of
 * its field's type plus an int operator, and returns that same type. getInnerJSONObject exposes
 * the JSONObject the data lives in. What each operator value selects is left to implementing
 * classes, so callers and implementations must agree on those codes. The interface extends
 * PropertyObject and declares no default methods, so an implementation must supply every accessor
 * listed here.
 */
package com.app.live.activity.fragment;

import com.app.user.account.AccountInfo;
import com.dotwater.propertydynimic.data.PropertyObject;

import org.json.JSONObject;

import java.util.List;

/**
 * All accessors share the shape (value, operator) returning the value's type. That type is int,
 * long, double, String or List<AccountInfo>, depending on the field.
 */
public interface VideoDataInfoProxy extends PropertyObject {
    /** The JSON object the accessors read and write. */
    JSONObject getInnerJSONObject();

    /**
     * Accessors here name the second parameter operator, except access_isParticipant and
     * access_hot_label_v2, which call it opertion. Its position and int type are the same in all
     * of them, so callers always pass the code as the second argument.
     */
    public abstract int access_charades(int value, int operator);
    public abstract String access_TCRoomId(String value, int operator);
    public abstract int access_isTCLine(int value, int operator);
    public abstract String access_gzip_msgfile(String value, int operator);
    public abstract int access_subtype(int value, int operator);
    /**
     * access_shopIcon and access_shop_icon are separate abstract methods, as are
     * access_shopEntryDec and access_shop_entry_dec. An implementation must provide each one, even
     * though the names differ only in case style.
     */
    public abstract String access_shopIcon(String value, int operator);
    public abstract int access_shopType(int value, int operator);
    public abstract int access_isParticipant(int value, int opertion);
    public abstract String access_hot_label_v2(String value, int opertion);

    public abstract String access_shopEntryDec(String value, int operator);

    public abstract String access_vid(String value, int operator);
    public abstract String access_title(String value, int operator);
    public abstract String access_smallcover(String value, int operator);
    public abstract int access_playnumber(int value, int operator);
    public abstract String access_d(String value, int operator);
    public abstract int access_gscreen(int value, int operator);

    public abstract String access_worn_badge(String value, int operator);

    public abstract String access_videosource(String value, int operator);

    public abstract String access_uname(String value, int operator);

    public abstract String access_uface(String value, int operator);

    /**
     * vtime is declared long rather than int, so implementations and callers must keep its full
     * 64-bit range when passing it through.
     */
    public abstract long access_vtime(long value, int operator);
    public abstract String access_area(String value, int operator);
    public abstract String access_c(String value, int operator);
    public abstract String access_idscore(String value, int operator);
    public abstract int access_sharenum(int value, int operator);
    public abstract int access_istop(int value, int operator);
    public abstract String access_topic(String value, int operator);
    public abstract String access_topicid(String value, int operator);

    /**
     * lat and lnt are the only double accessors, and both use the same value-plus-operator form as
     * the rest.
     */
    public abstract double access_lat(double value, int operator);
    public abstract double access_lnt(double value, int operator);
    public abstract String access_addr(String value, int operator);
    public abstract String access_countryCode(String value, int operator);
    public abstract String access_sex(String value, int operator);
    public abstract String access_tqavtype(String value, int operator);
    public abstract int access_server_agent(int value, int operator);
    public abstract String access_shareurl(String value, int operator);
    public abstract String access_videocapture(String value, int operator);
    public abstract String access_rankgame_id(String value, int operator);

  public abstract String access_shop_icon(String value, int operator);
  public abstract String access_shop_entry_dec(String value, int operator);

  public abstract int access_coin_task(int value, int operator);

    public abstract String access_distance(String value, int operator);
    public abstract String access_programme_border(String value, int operator);
    public abstract String access_programme_name(String value, int operator);
    public abstract int access_programme_id(int value, int operator);
    public abstract int access_programme_simulate(int value, int operator);
    public abstract int access_expire_time(int value, int operator);

    public abstract String access_union_room(String value, int operator);

    public abstract int access_videolength(int value, int operator);

    public abstract int access_roomstate(int value, int operator);


    public abstract String access_liveflag(String value, int operator);

    public abstract int access_shareuv(int value, int operator);

    public abstract int access_heat(int value, int operator);

    public abstract int access_hasSendCastleGift(int value, int operator);

    public abstract String access_impression(String value, int operator);

    public abstract String access_userid(String value, int operator);

    /**
     * This is the only accessor whose value is a collection: it passes and returns a
     * List<AccountInfo>. Whether that list is tied to the backing JSON or built anew is up to the
     * implementation.
     */
    public abstract List<AccountInfo> access_niceuser(List<AccountInfo> value, int operator);

    public abstract int access_trivia(int value, int operator);

    public abstract int access_isOfficalLive(int value, int operator);

    public abstract int access_ispvt(int value, int operator);

    public abstract String access_sdkstreamid(String value, int operator);

    public abstract String access_smallsource(String value, int operator);

    public abstract int access_chatSystem(int value, int operator);

    public abstract int access_status(int value, int operator);

    public abstract int access_watchnumber(int value, int operator);

    public abstract int access_playMode(int value, int operator);

    public abstract String access_shop_app_android_url(String value, int operator);
    public abstract String access_shop_h5_android_url(String value, int operator);
    public abstract int access_likenum(int value, int operator);
    public abstract int access_vtype(int value, int operator);
    public abstract int access_shopOrH5(int value, int operator);
    /**
     * shop消息间隔
     */
    public abstract int access_shopMsgInterval(int value, int operator);
    public abstract int access_is_verified(int value, int operator);
    public abstract int access_is_vidcon(int value, int operator);
    /**
     * level, cur_exp and next_exp are declared long, as is vtime. Every other numeric accessor
     * except lat and lnt is int.
     */
    public abstract long access_level(long value, int operator);
    public abstract long access_cur_exp(long value, int operator);
    public abstract long access_next_exp(long value, int operator);


}
