package com.app.game.pk.rendabex;

import com.ralviria.recordlib.service.core.KsyRecordClient;

/**
 * The stream link of a screen PK: the host's record client, which plays the opponent's stream
 * beside the host's own.
 */
public class PKLinkController {
    public KsyRecordClient recordClient;

    public PKLinkController(KsyRecordClient recordClient) {
        this.recordClient = recordClient;
    }
}
