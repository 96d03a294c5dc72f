package com.ralviria.recordlib.service.util;

/**
 * The screen that hosts the recorder and tells it its orientation.
 */
public interface OrientationActivity {

    int getOrientation();
}
