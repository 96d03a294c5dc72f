package com.torrovex.video.chat.presenter.animation;

import androidx.lifecycle.LifecycleObserver;

/**
 * 播放动画 广义
 */
public interface CommonAnimationFactory<T> extends LifecycleObserver {
}
