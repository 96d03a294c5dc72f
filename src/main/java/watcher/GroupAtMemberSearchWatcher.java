package watcher;

/**
 * Marks the screens that take part in the group at-member search (the dynamic publish page and
 * the pet panel); it declares no method of its own.
 */
public interface GroupAtMemberSearchWatcher {
}
