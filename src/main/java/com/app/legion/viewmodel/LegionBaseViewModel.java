/*
 * Empty androidx ViewModel subclass that most legion view models here extend; it adds no state of
 * its own.
 */
package com.app.legion.viewmodel;

import androidx.lifecycle.ViewModel;

public class LegionBaseViewModel extends ViewModel {

    public LegionBaseViewModel() {
    }

}
