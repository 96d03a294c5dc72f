package letter;

/** A letter (private chat) user's state, handed to the room with the user (onLetterUserState); read nowhere [g]. */
public class LetterState {
}
