package panel;

/**
 * Helper of the letter chat's bottom panel, held by LetterChatAdapter (panelHelper); the chat
 * calls nothing on it, so it carries no members.
 */
public class ChatPanelHelper {
}
