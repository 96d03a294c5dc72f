/*
 * An empty fragment type that adds nothing to what BaseFra defines.
 */
package com.app.letter.view.fragment;

import com.app.user.fra.BaseFra;

public class FamContactFragment extends BaseFra {
}
