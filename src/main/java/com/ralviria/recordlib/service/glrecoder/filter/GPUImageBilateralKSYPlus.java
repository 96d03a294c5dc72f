package com.ralviria.recordlib.service.glrecoder.filter;

/**
 * The plain skin-smoothing beauty stage: the edge-keeping bilateral blur at full level.
 */
public class GPUImageBilateralKSYPlus extends GPUImageBilateralBlurFilter {
    public GPUImageBilateralKSYPlus() {
        super(1.0f);
    }
}
