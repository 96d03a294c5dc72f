package app.gift2;

/**
 * What a gift is bound to while it animates (GiftInfo.bindingTarget, shared by a gift's clones).
 * Nothing in the tree reads a member of it, so it holds none.
 */
public class AnimationContext {
}
