package profile;

import app.api.ResultCallback;
import app.letter.chat2.GroupRepository;

/**
 * Hands out the user-data service of the live pages: the user's groups come from the group
 * repository (its stored list while fresh, else the server).
 */
public final class UserServiceHolder {

    private static final UserServiceHolder INSTANCE = new UserServiceHolder();

    public final Object service = new UserService() {
        @Override
        public void loadUserInfo(String uid, ResultCallback callback) {
            GroupRepository.GroupRepositoryHolder.instance.requestNonEmptyList(uid, callback);
        }
    };

    public static UserServiceHolder getInstance() {
        return INSTANCE;
    }
}
