/*
 * Validates group requests and forwards them to IMCore, returning a check code at once while the
 * real result arrives later through the caller's listener. Most public operations follow the same
 * order: field checks, then checkDefaultParams for SDK, login and work-thread state, then
 * imLogic.reset, then a context holding the caller's object and listener, then the IMCore call. A
 * nonzero IMCore result is shifted by -10000. The class also reads cached members and groups from
 * IMDB, and builds full remote lists by asking for 200-item pages one after another from inside
 * each callback, stopping after ten pages.
 */
package com.im.imlogic;

import com.im.imcore.IMBridger;
import com.im.imcore.IMCore;
import com.im.imcore.IMDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Group management class
 *
 */
public class LVIMGroupManager {

    private final String TAG = "LVIMGroupManager";
    /**
     * Injected through setImLogic. checkDefaultParams rejects requests while this is null, and the
     * request methods use it for reset and, in groupGag and groupKick, for validateContentLength.
     */
    private UnReadMessageQuerier imLogic;

    /**************************************** group info begin ****************************************/

    private void getRemoteGroupUsers(int page, final String gid,
                                     final List<LVIMUser> users,
                                     final IMBridger.IMGroupListener<List<LVIMUser>> listener) {
        // One step of the paged member fetch. It asks for page `page` with 200 entries and, in the
        // callback, appends the page to the shared `users` list before asking for the next page.
        // The chain ends by handing that same list to `listener`, together with the codes of the
        // final call.
        IMCore.writeLogContent(true, "CMIM_GET_REMOTE_GROUP_USERS(" + page + "," + gid + ")");
        getGroupUserList(gid, page, 200, this, new IMBridger.IMGroupListener() {
            public void onGroupOprationCallback(int errorCode, int internalErrorCode, Object returnObject) {
                List<LVIMUser> tmp = (List) returnObject;
                // Page 10 is the last page kept. If page 10 is non-empty, page 11 is still
                // requested, but since 11 <= 10 is false its callback stops and its rows are not
                // added. At 200 per page, this caps the result at 2000 users. An empty page ends
                // the chain at once.
                if (tmp.size() > 0 && page <= 10) {
                    users.addAll(tmp);
                    getRemoteGroupUsers(page + 1, gid, users, listener);
                } else {
                    if (null != listener) {
                        listener.onGroupOprationCallback(errorCode, internalErrorCode, users);
                    }
                }
            }

        });
    }

    /**
     * Starts the member pagination at page 1 with a fresh list that the recursive steps fill.
     */
    private void getRemoteGroupUsers(String gid, final IMBridger.IMGroupListener<List<LVIMUser>> listen) {
        final List<LVIMUser> users = new LinkedList<LVIMUser>();
        getRemoteGroupUsers(1, gid, users, new IMBridger.IMGroupListener() {
            public void onGroupOprationCallback(int errorCode, int internalErrorCode, Object returnObject) {
                List<LVIMUser> tmp = (List) returnObject;
                // returnObject here is the accumulated `users` list itself, not the last page. If
                // any page brought data, success (0, 0) is reported even when the final empty page
                // came with error codes. Only a wholly empty result passes the last call's codes
                // on.
                if (tmp.size() > 0) {
                    if (null != listen) {
                        listen.onGroupOprationCallback(0, 0, users);
                    }
                } else {
                    if (null != listen) {
                        listen.onGroupOprationCallback(errorCode, internalErrorCode, users);
                    }
                }
            }

        });
    }

    /**
     * Same paging scheme as the member fetch, for the current user's groups: 200 per page, pages 1
     * to 10 kept, stops at the first empty page, and the shared `groups` list is handed to the
     * listener.
     */
    private void getRemoteUserGroups(int page, final List<LVIMGroup> groups,
                                     final IMBridger.IMGroupListener<List<LVIMGroup>> listener) {
        IMCore.writeLogContent(true, "CMIM_GET_REMOTE_USER_GROUPS(" + page + ")");
        getGroupList(page, 200, this, new IMBridger.IMGroupListener() {
            public void onGroupOprationCallback(int errorCode, int internalErrorCode, Object returnObject) {
                List<LVIMGroup> tmp = (List) returnObject;
                // As with members, page 11 is only fetched to end the chain, and its content is
                // never added.
                if (tmp.size() > 0 && page <= 10) {
                    groups.addAll(tmp);
                    getRemoteUserGroups(page + 1, groups, listener);
                } else {
                    if (null != listener) {
                        listener.onGroupOprationCallback(errorCode, internalErrorCode, groups);
                    }
                }
            }
        });
    }

    /**
     * Starts group pagination at page 1. As in the member wrapper, a non-empty accumulated list is
     * reported as (0, 0), and an empty one carries the last call's codes.
     */
    private void getRemoteUserGroups(final IMBridger.IMGroupListener<List<LVIMGroup>> listen) {
        final List<LVIMGroup> groups = new LinkedList<LVIMGroup>();
        getRemoteUserGroups(1, groups, new IMBridger.IMGroupListener() {
            public void onGroupOprationCallback(int errorCode, int internalErrorCode, Object returnObject) {
                List<LVIMGroup> tmp = (List) returnObject;
                if (tmp.size() > 0) {
                    if (null != listen) {
                        listen.onGroupOprationCallback(0, 0, groups);
                    }
                } else {
                    if (null != listen) {
                        listen.onGroupOprationCallback(errorCode, internalErrorCode, groups);
                    }
                }
            }
        });
    }

    /**
     * Returns 1 for an invalid group id and 0 otherwise. The null/empty test runs only when
     * ignoreJudgement is true, which createGroup alone passes.
     */
    public int checkGid(String gid, boolean ignoreJudgement) {
        if (ignoreJudgement) {
            if (gid == null || gid.isEmpty()) {
                return 1;
            }
        }
        // Length rule for ids: 35 characters pass and 36 return 1. With ignoreJudgement false an
        // empty id has length 0 and returns 0.
        if (gid.length() > 35) {
            return 1;
        }
        return 0;
    }

    /**
     * A nickname must be 1 to 25 characters long. Null, empty or 26+ characters returns 1.
     */
    private int checkNickname(String nickname) {

        if (nickname == null || nickname.isEmpty()) {
            return 1;
        }
        if (nickname.length() > 25) {
            return 1;
        }
        return 0;
    }

    /**
     * A group name must be 1 to 64 characters long. Null, empty or 65+ characters returns 1.
     */
    private int checkGname(String gname) {
        if (gname == null || gname.isEmpty()) {
            return 1;
        }
        if (gname.length() > 64) {
            return 1;
        }
        return 0;
    }

    /**
     * Check invalid params
     *
     * @return check code
     */
    private int checkDefaultParams() {
        // Checks run in this order and the first failure wins: missing or invalid config gives 3,
        // no app-user login gives 6, groups disabled gives 3, no imLogic gives 3, no work thread
        // gives 7, and a work state other than 1 gives 7. For example, a logged-out user with
        // groups disabled gets 6, not 3.
        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (null == config || config.invalid()) {
            return 3;
        }
        if (!config.isAppUserLoginSuccessed()) {
            return 6;
        }
        if (!config.mIsGroupEnabled) {
            return 3;
        }
        // Callers reach imLogic.reset only after this returns 0, so the injected object is present
        // by then.
        if (null == imLogic) {
            return 3;
        }

        if (null == LVIMSDK.sharedInstance().mWorkThread) {
            return 7;
        }

        // 1 means the work thread is running
        if (1 != LVIMSDK.sharedInstance().mWorkState.get()) {
            return 7;
        }
        return 0;
    }

    /**
     * Must be called before any request that goes through checkDefaultParams. Until then those
     * requests return 3.
     */
    public void setImLogic(UnReadMessageQuerier imLogic) {
        this.imLogic = imLogic;
    }

    /**
     * The listener goes into a static field of IMBridger, so it is shared process-wide and the
     * last call replaces any earlier one.
     */
    public void setGroupNotifyDelegate(IMBridger.IMGroupNotifyListener listener) {
        IMBridger.groupNotifyListener = listener;
    }

    /**
     * Create group
     *
     * @param gid      group id
     * @param gname    group name
     * @param nickname user nickname in the group
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int createGroup(final String gid, final String gname, final String nickname,
                           final Object object, final IMBridger.IMGroupListener<String> listener) { //创建群

        // Only place where the gid must be non-empty. Validation returns 1 for bad gid, name or
        // nickname before any SDK state is looked at.
        int ret = checkGid(gid, true);
        if (ret != 0) {
            return ret;
        }
        ret = checkGname(gname);
        if (ret != 0) {
            return ret;
        }
        ret = checkNickname(nickname);
        if (ret != 0) {
            return ret;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }

        // Runs only after every check has passed, so a rejected request leaves imLogic untouched.
        imLogic.reset();

        IMBridger.IMGroupContext<String> context = new IMBridger.IMGroupContext<String>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.createGroup(gid, gname, nickname, context);
        // A core failure is moved out of the range of local codes: an IMCore result of 2 returns
        // -9998, while 0 passes through as success.
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * Join group
     *
     * @param gid      group id
     * @param nickname user nickname in the group
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int joinGroup(final String gid, final String nickname,
                         final Object object, final IMBridger.IMGroupListener<IMMsg> listener) {

        // Needs a gid of at most 35 characters and a 1–25 character nickname. The result object
        // type delivered to the listener is IMMsg.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        ret = checkNickname(nickname);
        if (ret != 0) {
            return ret;
        }
        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }

        imLogic.reset();

        IMBridger.IMGroupContext<IMMsg> context = new IMBridger.IMGroupContext<IMMsg>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        // The nickname is sent along with the join request. Nonzero results are remapped by -10000
        // as in the other operations.
        ret = IMCore.joinGroup(gid, nickname, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * leave a group
     *
     * @param gid      group id
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int leaveGroup(final String gid, final Object object, final IMBridger.IMGroupListener<IMMsg> listener) {

        // Only the gid and the SDK state are checked. The context carries the gid as tid.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }

        imLogic.reset();

        IMBridger.IMGroupContext<IMMsg> context = new IMBridger.IMGroupContext<IMMsg>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.leaveGroup(gid, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * change group admin
     *
     * @param gid      group id
     * @param gAdmin   new group admin id
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int changeGroupAdmin(final String gid, final String gAdmin,
                                final Object object, final IMBridger.IMGroupListener<IMMsg> listener) {

        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        // The new admin id only needs to be non-empty. Unlike nicknames, it has no length limit
        // here.
        if (gAdmin == null || gAdmin.isEmpty()) {
            return 1;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }

        imLogic.reset();

        IMBridger.IMGroupContext<IMMsg> context = new IMBridger.IMGroupContext<IMMsg>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.changeGroupAdmin(gid, gAdmin, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * get group userlist
     *
     * @param gid      group id
     * @param berfore  load from berfore
     * @param limit    limit count
     * @param object   context
     * @param listener callback
     * @return check code
     */
    private int getGroupUserList(final String gid, final int berfore, final int limit,
                                 final Object object, final IMBridger.IMGroupListener<List<LVIMUser>> listener) {

        // Used only by the member pager, which passes the page number as `berfore` and 200 as
        // `limit`. Both must be at least 1, otherwise 1 is returned before SDK state is checked.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        if (berfore < 1) {
            ret = 1;
        }
        if (ret != 0) {
            return ret;
        }
        if (limit < 1) {
            ret = 1;
        }

        if (ret != 0) {
            return ret;
        }
        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMGroupContext<List<LVIMUser>> context = new IMBridger.IMGroupContext<List<LVIMUser>>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        // The IMCore result is remapped, but the pager ignores this return value and relies only
        // on the listener callback.
        ret = IMCore.getGroupUserList(gid, berfore, limit, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * get group info
     *
     * @param gid      group id
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int getGroupInfo(final String gid, final Object object,
                            final IMBridger.IMGroupListener<LVIMGroup> listener) {

        // Fetches one group's details. The LVIMGroup result arrives through the listener, and the
        // returned code only reports whether the request was accepted.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMGroupContext<LVIMGroup> context = new IMBridger.IMGroupContext<LVIMGroup>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.getGroupInfo(gid, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * get group list
     *
     * @param berfore  load from berfore
     * @param limit    limit count
     * @param object   context
     * @param listener callback
     * @return check code
     */
    private int getGroupList(final int berfore, final int limit,
                             final Object object, final IMBridger.IMGroupListener<List<LVIMGroup>> listener) {

        // Takes no gid because it lists the current user's groups. The same page/limit rules as
        // getGroupUserList apply, with 1 returned for values below 1.
        int ret = 0;
        if (berfore < 1) {
            ret = 1;
        }
        if (ret != 0) {
            return ret;
        }
        if (limit < 1) {
            ret = 1;
        }

        if (ret != 0) {
            return ret;
        }
        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMGroupContext<List<LVIMGroup>> context = new IMBridger.IMGroupContext<List<LVIMGroup>>();
        // The context is keyed by the logged-in app user's id rather than a group id. The config
        // is non-null here because checkDefaultParams has already passed.
        context.tid = LVIMSDK.sharedInstance().getConfig().mAppUserID;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.getGroupList(berfore, limit, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * edit group topic
     *
     * @param gid      group id
     * @param topic    new gtopic
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int editGroupTopic(final String gid, final String topic,
                              final Object object, final IMBridger.IMGroupListener<IMMsg> listener) {

        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        // The topic is checked in two steps. Null or empty returns 1 here, before the length test
        // dereferences it.
        if (topic == null || topic.isEmpty()) {
            ret = 1;
        }
        if (ret != 0) {
            return ret;
        }
        // Topics up to 1024 characters pass, and 1025 returns 1.
        if (topic.length() > 1024) {
            ret = 1;
        }
        if (ret != 0) {
            return ret;
        }
        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMGroupContext<IMMsg> context = new IMBridger.IMGroupContext<IMMsg>();
        // Like getGroupList and operateGroup, this context uses the app user's id as tid even
        // though the request targets gid.
        context.tid = LVIMSDK.sharedInstance().getConfig().mAppUserID;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.editGroupTopic(gid, topic, context);

        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * update group name
     *
     * @param gid      group id
     * @param gname    group name
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int updateGroupName(final String gid, final String gname,
                               final Object object, final IMBridger.IMGroupListener<IMMsg> listener) {

        // Validates the gid and a 1–64 character group name, then resets imLogic and sends the
        // rename with the gid as tid.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        ret = checkGname(gname);
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMGroupContext<IMMsg> context = new IMBridger.IMGroupContext<IMMsg>();
        context.tid = gid;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.updateGroupName(gid, gname, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * set group gag or ungag
     *
     * @param gid      group id
     * @param recid    target gag user id
     * @param gag      true is gag, false is ungag
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int groupGag(final String gid, final String recid, final boolean gag,
                        final Object object, final IMBridger.IMSendMessageListener listener) {

        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        // The target user id is checked by imLogic.validateContentLength, and any nonzero result
        // from it is returned unchanged as the check code.
        ret = imLogic.validateContentLength(recid);
        if (ret != 0) {
            return ret;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        // Gag, kick, notify and all-gag use the send-message context and listener type, not the
        // group one used by the other operations.
        IMBridger.IMSendMessageContext context = new IMBridger.IMSendMessageContext();
        context.tid = recid; //set message receiver id in this
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        // The same call serves both directions: gag true silences recid and false lifts it.
        ret = IMCore.groupGag(gid, recid, gag, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * set all user gag or ungag
     *
     * @param gid      group id
     * @param gag      true is gag, false is ungag
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int groupAllGag(final String gid, final boolean gag,
                           final Object object, final IMBridger.IMSendMessageListener listener) {

        // Applies gag or ungag to the whole group, so only the gid is validated and no user id is
        // needed.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMSendMessageContext context = new IMBridger.IMSendMessageContext();
        context.tid = gid; //set message receiver id in this
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.groupAllGag(gid, gag, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * kick group user
     *
     * @param gid      group id
     * @param recid    target user id.
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int groupKick(final String gid, final String recid,
                         final Object object, final IMBridger.IMSendMessageListener listener) {

        // Validated exactly like groupGag: gid, then recid through validateContentLength, then SDK
        // state.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        ret = imLogic.validateContentLength(recid);
        if (ret != 0) {
            return ret;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMSendMessageContext context = new IMBridger.IMSendMessageContext();
        context.tid = recid; //set message receiver id in this
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.groupKick(gid, recid, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * set group notification
     */
    public int groupNotifiable(final String gid, boolean enable,
                               final Object object, final IMBridger.IMSendMessageListener listener) {
        // Passes `enable` to IMCore to switch the group's notifications on or off. The listener is
        // a send-message listener.
        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMSendMessageContext context = new IMBridger.IMSendMessageContext();
        context.tid = gid; //set message receiver id in this
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.groupNotifiable(gid, enable, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * operate group
     *
     * @param gid      group id
     * @param optType  operation type
     * @param object   context
     * @param listener callback
     * @return check code
     */
    public int operateGroup(final String gid, final int optType,
                            final Object object, final IMBridger.IMGroupListener<IMMsg> listener) {

        int ret = checkGid(gid, false);
        if (ret != 0) {
            return ret;
        }
        // A non-positive operation type gets the dedicated code 3105 instead of the generic 1.
        if (optType < 1) {
            return 3105;
        }

        ret = checkDefaultParams();
        if (ret != 0) {
            return ret;
        }
        imLogic.reset();

        IMBridger.IMGroupContext<IMMsg> context = new IMBridger.IMGroupContext<IMMsg>();
        // The context is keyed by the app user's id. optType is passed through to IMCore as given.
        context.tid = LVIMSDK.sharedInstance().getConfig().mAppUserID;
        context.context = object;
        context.isRunOnUIThread = true;
        context.listener = listener;

        ret = IMCore.operateGroup(gid, optType, context);
        if (0 != ret) {
            return ret - 10000;
        }
        return ret; //success
    }

    /**
     * Synchronous read of cached members from IMDB. It returns null, not an empty array, when the
     * gid or SDK state check fails.
     */
    public LVIMUser[] localGroupUsers(String gid) {
        if (0 != checkGid(gid, false)) {
            return null;
        }
        if (0 != checkDefaultParams()) {
            return null;
        }
        return (LVIMUser[]) IMDB.localGroupUsers(gid);
    }

    /**
     * Synchronous read of the user's cached groups. It returns null when checkDefaultParams fails,
     * for example 6 before login.
     */
    public LVIMGroup[] localUserGroups() {
        if (0 != checkDefaultParams()) {
            return null;
        }
        return (LVIMGroup[]) IMDB.localUserGroups();
    }

    /**
     * Returns the cached members at once and starts the remote page chain in the background. The
     * listener later receives the full remote list, so a UI can show local data first and refresh
     * on callback.
     */
    public List<LVIMUser> groupUsersLoadRemote(String gid,
                                               final IMBridger.IMGroupListener<List<LVIMUser>> listener) {
        List<LVIMUser> ret = new ArrayList<LVIMUser>();
        LVIMUser[] tmp = localGroupUsers(gid);
        if (null != tmp) {
            // Arrays.asList gives a fixed-size view of the cached array, while the fallback is an
            // empty ArrayList. Callers cannot add to or remove from the returned list when cache
            // data was found.
            ret = Arrays.asList(tmp);
        }
        // The remote fetch starts even when the local read returned null. Its failures surface
        // only through the listener.
        getRemoteGroupUsers(gid, listener);
        return ret;
    }

    /**
     * Group counterpart of groupUsersLoadRemote: it returns the cached groups now, or an empty
     * list if the state check fails, and the listener receives up to ten pages of remote groups
     * later.
     */
    public List<LVIMGroup> userGroupsLoadRemote(final IMBridger.IMGroupListener<List<LVIMGroup>> listener) {
        List<LVIMGroup> ret = new ArrayList<LVIMGroup>();
        LVIMGroup[] tmp = localUserGroups();
        if (null != tmp) {
            ret = Arrays.asList(tmp);
        }
        getRemoteUserGroups(listener);
        return ret;
    }
    /**************************************** group info end ****************************************/
}
