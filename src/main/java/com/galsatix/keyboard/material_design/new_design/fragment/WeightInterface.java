/*
 * Lets a host pass a layout weight sum to a tab fragment before its view is created.
 */
package com.galsatix.keyboard.material_design.new_design.fragment;

public interface WeightInterface {

    void setWeight(int weight);
}
