/*
 * Callback through which a closing fragment passes an int naming the next view.
 */
package com.galsatix.keyboard.material_design.new_design;

public interface CloseFragmentListener {
    void onCloseFragment(int nextView);
}
