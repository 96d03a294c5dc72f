/*
 * Declares a property-object view of an application record: string status codes "0" to "3", one
 * String accessor per record field (each taking a key and an int of options), and the two
 * one-letter type codes "v" and "t".
 */
package com.app.user.anchor.level;

import com.dotwater.propertydynimic.data.PropertyObject;

public interface ApplyBO extends PropertyObject {

    /**
     * Statuses are compared as strings, not ints.
     */
    String STATUS_NOT_APPLY = "0";// 未申请
    String STATUS_APPLYING = "1";// 申请中
    String STATUS_APPLY_APPROVED = "2";// 申请通过
    String STATUS_APPLY_REFUSED = "3";// 申请失败

    String access_email(String key, int options);

    String access_phone(String key, int options);

    String access_area(String key, int options);

    String access_address(String key, int options);

    String access_full_name(String key, int options);

    String access_social_pic(String key, int options);

    String access_tuid(String key, int options);

    String access_apply_type(String key, int options);

    String access_remark(String key, int options);

    String access_t_status(String key, int options);

    String access_t_video_url(String key, int options);

    String access_talent_anchor_level(String key, int options);

    String access_v_status(String key, int options);

    String access_verified_anchor_level(String key, int options);

    /**
     * One-letter type codes, matching the v_ and t_ prefixes of the status and level accessors.
     */
    String VERIFIED = "v";

    String TALENT = "t";// talent
}
