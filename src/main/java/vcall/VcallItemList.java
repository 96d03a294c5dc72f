package vcall;

/**
 * What a seat-list adapter reports its item clicks to (the group audio call control).
 */
public interface VcallItemList {
}
