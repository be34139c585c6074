// Stand-in for MPAndroidChart (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition position) { mPosition = position; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
}
