package lib.shared.stat;

import base.app.stat.StatEvent;

/**
 * A stat event made by its name alone (the gift notice tab's "kewl_video_notify").
 */
public class NamedStatEvent extends StatEvent {

    public NamedStatEvent(String name) {
        super(name);
    }
}
