package app.hostcheck;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The block the start-up task hands HostCheckManager.fetchCheckList to warm the host check list:
 * the first valid list is kept in HostCheckManager.cachedList before the block runs, and the later
 * check (start3) reads it from there, so the block itself has nothing left to do.
 */
public final class CheckListCallback implements Function1<Object, Unit> {

    public static final CheckListCallback INSTANCE = new CheckListCallback();

    @Override
    public Unit invoke(Object config) {
        return Unit.INSTANCE;
    }
}
