/*
 * Validates arguments and SDK state, then forwards chatroom requests to IMCore: create, join,
 * leave, mute, block, room data and per-user data. Each request carries a context holding the
 * caller's listener, with isRunOnUIThread set. setImLogic must be called first, because each
 * request checks imLogic through checkDefaultParams and calls its reset() before handing off.
 * Results are 0 on success, positive codes from the local checks, or a nonzero IMCore result
 * lowered by 10000. getCurrentRoomState reads IMCore directly without these checks.
 */
package com.im.imlogic;

import android.text.TextUtils;

import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;

public class LVIMChatroomManager
{
    /**
     * Supplied through setImLogic; while it is null, checkDefaultParams fails with 3.
     */
    private         UnReadMessageQuerier    imLogic;

    private final   String                  TAG = "LVIMChatroomManager";

    /**
     * Checks run in this order and the first failure wins: missing or invalid config gives 3, user
     * not logged in gives 6, chatrooms disabled gives 3, and no imLogic gives 3. No work thread,
     * or a work state other than 1, gives 7. Code 3 therefore covers three different causes.
     */
    private int checkDefaultParams()
    {
        IMConfig imConfig = LVIMSDK.sharedInstance().getConfig();

        if ( null == imConfig || imConfig.invalid() ) {
            return 3;
        }

        if ( !imConfig.isAppUserLoginSuccessed() ) {
            return 6;
        }

        if ( !imConfig.mIsChatroomEnabled ) {
            return 3;
        }

        if ( null == imLogic ) {
            return 3;
        }

        if ( null == LVIMSDK.sharedInstance().mWorkThread ) {
            return 7;
        }

        if ( 1 != LVIMSDK.sharedInstance().mWorkState.get() ) {
            return 7;
        }

        return 0;
    }

    /**
     * Accepts 1 to 256 characters, counted in UTF-16 units by String.length; a null, empty or
     * longer id gives 1.
     */
    private int checkRid(String rid)
    {
        if ( null == rid || rid.isEmpty() ) {
            return 1;
        }

        if ( rid.length() > 256 ) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns null when IMCore has no state string (TextUtils.isEmpty also covers null); otherwise
     * returns a fresh IMRoomState filled from that JSON text.
     */
    public IMRoomState getCurrentRoomState()
    {
        String stateStr = IMCore.getCurrentChatroomState();
        if ( TextUtils.isEmpty(stateStr) ) {
            return null;
        }

        IMRoomState st = new IMRoomState();
        st.fromJsonString(stateStr);

        return st;
    }

    public void setImLogic(UnReadMessageQuerier imLogic) {
        this.imLogic = imLogic;
    }

    /**
     * The room-id check runs before the SDK checks, so a bad rid returns 1 even when the user is
     * not logged in.
     */
    public int createChatRoom(
        String                                  rid,
        Object                                  context,
        IMBridger.IMSendMessageListener         listener
    )
    {
        // -1 is always overwritten: each step breaks with its own code, or the loop ends by
        // setting 0.
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            // Runs only after checkDefaultParams has confirmed that imLogic is non-null.
            imLogic.reset();

            // The context carries rid as tid plus the caller's context and listener, and is passed
            // to IMCore with the request.
            IMBridger.IMSendMessageContext imContext = new IMBridger.IMSendMessageContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.createChatroom(rid, imContext);
            // IMCore failures are shifted away from the positive local codes: an IMCore result of
            // 5 becomes -9995, and -3 becomes -10003.
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }

    /**
     * Same sequence as createChatRoom, ending in IMCore.joinChatroom.
     */
    public int joinChatRoom(
        String                                  rid,
        Object                                  context,
        IMBridger.IMSendMessageListener         listener
    )
    {
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            imLogic.reset();

            IMBridger.IMSendMessageContext imContext = new IMBridger.IMSendMessageContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.joinChatroom(rid, imContext);
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }

    /**
     * Same sequence again, ending in IMCore.leaveChatroom; imLogic is reset when leaving too.
     */
    public int leaveChatRoom (
        String                                  rid,
        Object                                  context,
        IMBridger.IMSendMessageListener         listener
    )
    {
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            imLogic.reset();

            IMBridger.IMSendMessageContext imContext = new IMBridger.IMSendMessageContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.leaveChatroom(rid, imContext);
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }

    /**
     * muteTime and isWhiteList go to IMCore unchanged, with no local range checks.
     */
    public int chatroomGagUser(
        String                                  rid,
        String                                  uid,
        int                                     muteTime,
        boolean                                 isWhiteList,
        Object                                  context,
        IMBridger.IMSendMessageListener         listener
    )
    {
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            // imLogic's nonzero code for uid is returned as is. This must follow
            // checkDefaultParams, which is what guarantees imLogic is non-null.
            retVal = imLogic.validateContentLength(uid);
            if ( 0 != retVal ) {
                break;
            }

            imLogic.reset();

            IMBridger.IMSendMessageContext imContext = new IMBridger.IMSendMessageContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.chatroomGagUser(rid, uid, muteTime, isWhiteList, imContext);
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }

    /**
     * Like chatroomGagUser without a mute time; isBlacklist is passed through unchanged.
     */
    public int chatroomBlackUser(
        String                                  rid,
        String                                  uid,
        boolean                                 isBlacklist,
        Object                                  context,
        IMBridger.IMSendMessageListener         listener
    )
    {
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            retVal = imLogic.validateContentLength(uid);
            if ( 0 != retVal ) {
                break;
            }

            imLogic.reset();

            IMBridger.IMSendMessageContext imContext = new IMBridger.IMSendMessageContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.chatroomBlackUser(rid, uid, isBlacklist, imContext);
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }

    /**
     * dataType selects the room-data operation from the LVIMEnumDefine constants. The result goes
     * to an IMChatRoomListener through an IMChatRoomContext rather than to the send-message
     * listener used by the methods above.
     */
    public int chatroomData(
        String                                  rid,
        int                                     dataType,
        String                                  key,
        String                                  value,
        Object                                  context,
        IMBridger.IMChatRoomListener            listener
    )
    {
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            // Every operation except QUERY_ALL needs a key of 1 to 50 characters; a null, empty or
            // 51-character key returns 3105.
            if ( dataType != LVIMEnumDefine.LVIM_ROOM_DATA_QUERY_ALL ) {
                if (
                    null == key ||
                    key.isEmpty() ||
                    key.length() > 50
                )
                {
                    retVal = 3105;
                    break;
                }
            }

            // Only ADD and UPDATE need a value, of 1 to 500 characters; for other types the value
            // is not checked and may be null.
            if (
                dataType == LVIMEnumDefine.LVIM_ROOM_DATA_ADD ||
                dataType == LVIMEnumDefine.LVIM_ROOM_DATA_UPDATE
            )
            {
                if ( null == value || value.isEmpty() ) {
                    retVal = 3105;
                    break;
                }

                if ( value.length() > 500 ) {
                    retVal = 3105;
                    break;
                }
            }

            // The argument checks above run before the SDK checks, so a malformed key or value
            // returns 3105 even when the user is not logged in.
            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            imLogic.reset();

            IMBridger.IMChatRoomContext imContext = new IMBridger.IMChatRoomContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.chatroomData(rid, dataType, key, value, imContext);
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }

    /**
     * Applies the same key and value rules as chatroomData to per-user data, using the
     * LVIM_ROOM_USER_DATA constants and IMCore.chatroomUserData.
     */
    public int chatroomUserData(
        String                                  rid,
        int                                     dataType,
        String                                  key,
        String                                  value,
        Object                                  context,
        IMBridger.IMChatRoomListener            listener
    )
    {
        int retVal = -1;

        do {
            retVal = checkRid(rid);
            if ( 0 != retVal ) {
                break;
            }

            if ( dataType != LVIMEnumDefine.LVIM_ROOM_USER_DATA_QUERY_ALL ) {
                if (
                    null == key ||
                    key.isEmpty() ||
                    key.length() > 50
                )
                {
                    retVal = 3105;
                    break;
                }
            }

            // As in chatroomData, the value limits apply only to ADD and UPDATE.
            if (
                dataType == LVIMEnumDefine.LVIM_ROOM_USER_DATA_ADD ||
                dataType == LVIMEnumDefine.LVIM_ROOM_USER_DATA_UPDATE
            )
            {
                if ( null == value || value.isEmpty() ) {
                    retVal = 3105;
                    break;
                }

                if ( value.length() > 500 ) {
                    retVal = 3105;
                    break;
                }
            }

            retVal = checkDefaultParams();
            if ( 0 != retVal ) {
                break;
            }

            imLogic.reset();

            IMBridger.IMChatRoomContext imContext = new IMBridger.IMChatRoomContext();
            imContext.tid = rid;
            imContext.context = context;
            imContext.isRunOnUIThread = true;
            imContext.listener = listener;

            retVal = IMCore.chatroomUserData(rid, dataType, key, value, imContext);
            if ( 0 != retVal ) {
                retVal -= 10000;
                break;
            }

            retVal = 0;
        } while ( false );

        return retVal;
    }
}
