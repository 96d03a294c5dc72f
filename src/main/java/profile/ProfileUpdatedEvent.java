package profile;

/**
 * EventBus event posted once the user's edited profile has been saved and the stored account
 * updated (EditAttribActivity).
 */
public class ProfileUpdatedEvent {
}
