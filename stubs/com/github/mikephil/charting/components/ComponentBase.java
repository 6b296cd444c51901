// Stand-in for MPAndroidChart 3.x com.github.mikephil.charting.components.ComponentBase.
package com.github.mikephil.charting.components;

/**
 * Holds only the enabled flag, while MPAndroidChart's ComponentBase also holds offsets, text size,
 * typeface and text color.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
}
