package letter;

/** A letter (private chat) user's state, handed to the room with the user (onLetterUserState); read nowhere. */
public class LetterState {
}
