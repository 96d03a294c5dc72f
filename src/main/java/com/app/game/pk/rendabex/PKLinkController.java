package com.app.game.pk.rendabex;

import com.ralviria.recordlib.service.core.KsyRecordClient;

/**
 * The host's stream link during a screen PK: holds the record client whose per-user playback
 * (for example the other host's mute) the PK changes.
 */
public class PKLinkController {
    public final KsyRecordClient recordClient;

    public PKLinkController(KsyRecordClient recordClient) {
        this.recordClient = recordClient;
    }
}
