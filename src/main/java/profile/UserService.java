package profile;

import app.api.ResultCallback;

/**
 * The user-data service the live pages look up through UserServiceHolder.
 */
public interface UserService {

    /**
     * Delivers the groups of the user uid: onResult(1, List of GroupDetailBo) on success, else a
     * failure code (the broadcaster's prepare page keeps the first group's id).
     */
    void loadUserInfo(String uid, ResultCallback callback);
}
