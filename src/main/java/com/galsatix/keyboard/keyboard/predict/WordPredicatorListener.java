/*
 * Callback that receives an integer result code through DoNewEvent.
 */
package com.galsatix.keyboard.keyboard.predict;

public interface WordPredicatorListener {
    void DoNewEvent(int resultCode);
}
