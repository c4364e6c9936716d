/*
 * A check box whose clicks leave its checked state unchanged: CompoundButton's click handling goes
 * through toggle(), emptied here, so only setChecked from code changes the mark.
 */
package com.cynetor.ticket.ticket.order.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class NoToggleCheckBox extends AppCompatCheckBox {

    public NoToggleCheckBox(Context context) {
        super(context);
    }

    public NoToggleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoToggleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        //do nothing
    }

}
