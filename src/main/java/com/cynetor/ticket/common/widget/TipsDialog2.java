/*
 * Shows a small untitled dialog with a message, a progress bar and an image, either as a timed tip
 * or as an open-ended loading indicator. The child views are looked up in onCreate, which Dialog
 * runs on the first show, so the getters, setText and setImage reach the views only after show.
 * For that reason the static helpers call show before they set visibility and text. When duration
 * is positive, show schedules a dismiss that many milliseconds later.
 */
package com.cynetor.ticket.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetor.ticket.R;

public class TipsDialog2 extends Dialog
{
	private TextView textView = null;
	private ProgressBar progressBar = null;
	private ImageView imageView = null;
	/**
	 * Duration in milliseconds; 0 or less leaves the dialog open until it is dismissed.
	 */
	private int duration = 0;

	public TipsDialog2(Context context)
	{
		super(context, R.style.upomp_bypay_MyDialog);
	}

	public TipsDialog2(Context mCtx, int duration)
	{
		super(mCtx, R.style.upomp_bypay_MyDialog);
		this.duration = duration;
	}

	public TextView getTextView()
	{
		return textView;
	}

	public ProgressBar getProgressBar()
	{
		return progressBar;
	}

	public ImageView getImageView()
	{
		return imageView;
	}

	public String getText()
	{
		// Returns null before the first show, because onCreate has not yet found the views.
		if (null != textView)
		{
			return textView.getText().toString();
		}

		return null;
	}

	public void setText(String text)
	{
		if (null != textView)
		{
			textView.setText(text);
		}
	}

	public void setImage(Bitmap bitmap)
	{
		if (null != imageView)
		{
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tips);
		textView = findViewById(R.id.textView1);
		progressBar = findViewById(R.id.progressBar1);
		imageView = findViewById(R.id.imageView1);
		setCanceledOnTouchOutside(false);
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public int getDuration()
	{
		return duration;
	}

	@Override
	public void show()
	{
		if (duration > 0)
		{
			// The Handler is bound to the looper of the calling thread, and each show call with a
			// positive duration schedules another dismiss.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() {
					
					try
					{
						TipsDialog2.this.dismiss();
					}
					catch (Exception exception)
					{
					}
				}
			}, duration);
		}
		super.show();
	}

	public static void showTips(Context context, String message,
			boolean showImage)
	{
		// Tips shown this way close on their own after 1000 ms.
		showTipsWithDuration(context, message, 1000, showImage);
	}

	public static TipsDialog2 showTipsWithDuration(Context context, String message, int duration, boolean showImage)
	{
		TipsDialog2 tipsDialog = new TipsDialog2(context, duration);
		tipsDialog.show();
		// These calls come after show because the views exist only once onCreate has run.
		tipsDialog.getProgressBar().setVisibility(View.GONE);
		if (showImage)
		{
			tipsDialog.getImageView().setVisibility(View.VISIBLE);
		}
		else
		{
			tipsDialog.getImageView().setVisibility(View.GONE);
		}
		tipsDialog.setText(message);

		return tipsDialog;
	}

	public static TipsDialog2 showLoading(Context context, String message)
	{
		// No duration is given, so the dialog stays open until the caller dismisses the returned
		// instance.
		TipsDialog2 tipsDialog = new TipsDialog2(context);
		tipsDialog.show();
		tipsDialog.getProgressBar().setVisibility(View.VISIBLE);
		tipsDialog.getImageView().setVisibility(View.GONE);
		tipsDialog.setText(message);

		return tipsDialog;
	}
}
