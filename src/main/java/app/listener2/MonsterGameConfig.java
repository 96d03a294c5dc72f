package app.listener2;

/**
 * Texts and the game page address of a monster activity, filled from the "gameConfig" object of
 * the activity info (see InfoResult); each field mirrors one JSON key.
 */
public class MonsterGameConfig {
    /** h5url: the game's web page. */
    public String h5Url;
    /** toast_title, toast_content, toast_danmage, toast_buttom: the weapon choice dialog's texts. */
    public String toastTitle;
    public String toastContent;
    public String toastDanmage;
    public String toastButtom;
    /** beat_title: the text shown before the fight starts. */
    public String beatTitle;
    /** m_health: the label of the monster's health. */
    public String mHealth;
    /** remain_time: the label of the time left. */
    public String remainTime;
    /** m_escape_title, m_escape_content: the texts of the dialog shown when the monster escapes. */
    public String mEscapeTitle;
    public String mEscapeContent;
}
