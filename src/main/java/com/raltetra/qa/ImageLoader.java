package com.raltetra.qa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dummy.inappupdate.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows product logos in list rows: the app icon until the logo at the product's ImageURL has been
 * downloaded on a worker thread of its own.
 */
public class ImageLoader {
	final int placeholder = R.drawable.icon;

	public ImageLoader(Context context) {
	}

	/**
	 * Callers set the view's tag to url first. A recycled row whose tag has changed meanwhile is
	 * left alone when the download ends.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		imageView.setImageResource(placeholder);
		if (url == null || url.trim().length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url.trim()).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					System.out.println("Image not loaded: " + url + " " + e);
				}
			}
		}.start();
	}
}
