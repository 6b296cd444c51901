/*
 * Callback that receives three selected option values as integer arguments.
 */
package com.bigkoo.pickerview;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3);
}
