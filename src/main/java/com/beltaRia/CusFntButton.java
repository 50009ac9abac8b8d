/*
 * Button that loads the righteousregular.ttf asset font through init in every constructor, so each
 * way of creating it gets the same typeface.
 */
package com.beltaRia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CusFntButton extends Button{

	@SuppressLint("NewApi")
	public CusFntButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public CusFntButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CusFntButton(Context context) {
		super(context);
		init();
	}
	
	/**
	 * bgColor goes to setBackgroundResource, so it must be a resource id rather than a color
	 * value.
	 */
	public CusFntButton(Context context,int bgColor,String msg, int size) {
		super(context);
		init();
        setBackgroundResource(bgColor);
        setText(msg);
        setTextSize(size);
	}
	
	private void init(){
		// Font loading is skipped in the layout editor's edit mode.
		if(!isInEditMode()){
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "righteousregular.ttf");
		setTypeface(tf);
		}
	}
}
