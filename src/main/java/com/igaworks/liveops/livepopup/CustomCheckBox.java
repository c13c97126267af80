/*
 * Image view that works as a two-state checkbox. Each constructor loads an off bitmap and an on
 * bitmap, shows the off one, and installs a click listener that flips the checked flag and swaps
 * the image to match. setChecked sets the flag and the image directly, and isChecked reads the
 * flag.
 */
package com.igaworks.liveops.livepopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.igaworks.liveops.utils.LiveOpsUtils;

public class CustomCheckBox extends ImageView {

	private boolean checked;
	private Bitmap checkOn = null;
	private Bitmap checkOff = null;
	
	/**
	 * The bitmaps must be loaded before setClickListener runs, because that method shows checkOff
	 * at once.
	 */
	private void getBitmapResource(Context context){
		this.checkOff = LiveOpsUtils.getResource(context, true, "ic_check_normal.png");
		this.checkOn = LiveOpsUtils.getResource(context, true, "ic_check_pressed.png");
	}
	
	public CustomCheckBox(Context context) {
		super(context);
		getBitmapResource(context);
		setClickListener();
	}

	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		getBitmapResource(context);
		setClickListener();
	}

	public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getBitmapResource(context);
		setClickListener();
	}

	private void setClickListener() {
		setImageBitmap(this.checkOff);

		setOnClickListener(new CustomCheckBoxClickListener() {

			@Override
			public void onClick(View v) {
				super.onClick((CustomCheckBox) v);
			}
		});
	}

	/**
	 * This is an inner, non-static class so it can reach the enclosing view's flag and bitmaps.
	 * Each click inverts checked, then shows checkOn when the flag is true and checkOff when it is
	 * false.
	 */
	public abstract class CustomCheckBoxClickListener implements OnClickListener {
		public void onClick(CustomCheckBox v) {

			CustomCheckBox.this.checked = !CustomCheckBox.this.checked;

			if (CustomCheckBox.this.checked) {

				CustomCheckBox.this.setImageBitmap(checkOn);

			} else {
				
				CustomCheckBox.this.setImageBitmap(checkOff);
			}
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		if (checked) {
			setImageBitmap(checkOn);
		} else {
			setImageBitmap(checkOff);
		
		}

		this.checked = checked;
	}

}
