package app.rendabex.dialog;

/**
 * Set on the PK pick lists for the battle button of a row; the row's click itself goes through
 * ItemClickListener.
 */
public interface BattleClickListener {
}
