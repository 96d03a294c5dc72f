package core.base.game.drawing;

/**
 * The drawing game's side of the doodle pad's content (DrawingGameController); the pad's updates
 * reach it through DoodlePadStatusListener.
 */
public interface DoodlePadContentListener {
}
