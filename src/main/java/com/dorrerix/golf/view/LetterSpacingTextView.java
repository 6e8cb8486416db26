package com.dorrerix.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose setLetterSpacing takes pixels between letters (TextView's own takes ems).
 */
public class LetterSpacingTextView extends TextView {

	public LetterSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		super.setLetterSpacing(letterSpacing / getTextSize());
	}
}
