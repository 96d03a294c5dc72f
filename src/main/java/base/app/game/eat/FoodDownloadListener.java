package base.app.game.eat;

/**
 * Listener the eat game's food resource download reports to; GameChooseDialog hands the manager a
 * WeakDialogListener so a pending download does not keep a closed dialog reachable.
 */
public interface FoodDownloadListener {
}
