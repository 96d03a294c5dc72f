package core.live.video.chat.matchmaker.bean;

/**
 * One entry of the matchmaker's apply list (ApplyFemaleMaleFra.applyList). Nothing in the tree
 * fills or reads its fields, so it carries none.
 */
public class ApplyItem {
}
