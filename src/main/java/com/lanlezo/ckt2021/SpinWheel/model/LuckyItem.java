/*
 * Text, text colour and slice colour for one wheel slice.
 */
package com.lanlezo.ckt2021.SpinWheel.model;

public class LuckyItem {
    public String topText;
    public String secondaryText;
    public int textColor;
    public int color;
}
