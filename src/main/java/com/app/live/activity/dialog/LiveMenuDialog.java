package com.app.live.activity.dialog;

/**
 * Menu dialog of the broadcast page. The broadcast page keeps a reference to the one it shows.
 */
public class LiveMenuDialog {
}
