// Stand-in for MPAndroidChart (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.mikephil.charting.components;

/** The chart's legend; only its on/off setting is used. */
public class Legend extends ComponentBase {
}
