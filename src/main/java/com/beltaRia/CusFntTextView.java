/*
 * Text view that applies the righteousregular.ttf asset font through init in every constructor.
 * The extra constructors then set the text and size, and optionally the color. BorderTextView
 * builds on it through the plain context constructor.
 */
package com.beltaRia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CusFntTextView extends TextView {

	@SuppressLint("NewApi")
	public CusFntTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public CusFntTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CusFntTextView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * init runs before setText, so the font is in place first. The size goes to setTextSize, which
	 * reads it as scaled pixels.
	 */
	public CusFntTextView(Context context,String msg, int size) {
		super(context);
		init();
        setText(msg);
        setTextSize(size);
	}
	
	/**
	 * @param msg : valeur de text à mettre
	 * @param size : size de du text
	 * @param color : color du text
	 */
	public CusFntTextView(Context context,String msg, int size,int color) {
		super(context);
		init();
        setText(msg);
        setTextSize(size);
        setTextColor(color);
	}
	
	
	private void init(){
		// Edit mode skips the asset load. A new Typeface is created from the asset for each view
		// built.
		if(!isInEditMode()){
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "righteousregular.ttf");
		setTypeface(tf);
		}
	}
}
