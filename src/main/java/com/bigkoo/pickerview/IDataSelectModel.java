package com.bigkoo.pickerview;

/**
 * An entity that can be shown in a picker.
 */

public interface IDataSelectModel {

    /**
     * Returns the text displayed for this entity in the picker.
     */
    String getPickerViewText();
}
