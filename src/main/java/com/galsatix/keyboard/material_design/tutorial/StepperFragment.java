/*
 * Abstract fragment base that makes each subclass answer a boolean next-button check.
 */
package com.galsatix.keyboard.material_design.tutorial;

import androidx.fragment.app.Fragment;

public abstract class StepperFragment extends Fragment {

    public abstract boolean onNextButtonHandler();
}
