/*
 * Declares a subclass of MomentsFragment that adds nothing to it.
 */
package com.app.follow.fragment;

public class HotDynamicFragment extends MomentsFragment {
}
