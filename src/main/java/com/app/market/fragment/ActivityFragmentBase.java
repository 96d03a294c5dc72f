/*
 * Abstract base fragment holding a callback listener and a tab index.
 */
package com.app.market.fragment;

import com.app.user.fra.BaseFra;

public abstract class ActivityFragmentBase extends BaseFra{

    public ActivityCallback listener;
    public int tabIndex;

    public interface ActivityCallback {
    }


}
