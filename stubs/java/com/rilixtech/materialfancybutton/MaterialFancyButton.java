// Stand-in for MaterialFancyButton (com.rilixtech, which no registry serves here): a Button that
// shows the given colours while disabled.
package com.rilixtech.materialfancybutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button here, so it carries its own text; the real one is a LinearLayout.
 */
public class MaterialFancyButton extends Button {

    private int disableBackgroundColor = Color.LTGRAY;
    private int disableTextColor = Color.DKGRAY;

    public MaterialFancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableBackgroundColor(int color) {
        this.disableBackgroundColor = color;
    }

    public void setDisableTextColor(int color) {
        this.disableTextColor = color;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setBackgroundColor(disableBackgroundColor);
            setTextColor(disableTextColor);
        }
    }
}
