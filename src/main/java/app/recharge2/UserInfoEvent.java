/*
 * EventBus payload naming the user whose account data was refreshed.
 */
package app.recharge2;

public class UserInfoEvent {
    public String userId;
    public UserInfoEvent(String userId, int coin) {
        this.userId = userId;
    }
}
