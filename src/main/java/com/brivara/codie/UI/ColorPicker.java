package com.brivara.codie.UI;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour wheel used by the Control screen and the LED circle settings.
 */
public class ColorPicker extends com.larswerkman.holocolorpicker.ColorPicker {

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
