package bonus;

/**
 * The bonus the audio host room shows: its bonus layout is visible while one is current
 * (ChatFraAudioUplive.updateBonusLayout). Nothing in the tree sets one yet, so it stays null and
 * the layout hidden.
 */
public class BonusStateHolder {

    private static final BonusStateHolder INSTANCE = new BonusStateHolder();

    public Object currentBonus;

    public static BonusStateHolder getInstance() {
        return INSTANCE;
    }
}
