/*
 * Glide listener that passes a loaded bitmap to its target view. BackgroundSetterTask then blurs
 * it with the stored radius and sets it as the view's background. Failed loads are ignored. Both
 * callbacks return false, so Glide still goes on to notify its target.
 */
package com.ps.npc.www.ui;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadListener implements RequestListener<Bitmap> {
	final BaseTmepActivity activity;
	final View view;
	final int radius;
	BitmapLoadListener(BaseTmepActivity activity, View view, int radius) {
		this.activity = activity;
		this.view = view;
		this.radius = radius;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model,
								Target<Bitmap> target, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, Object model,
								   Target<Bitmap> target, DataSource dataSource,
								   boolean isFirstResource) {
		// post queues the task on the view's UI thread, where changing the background is
		// permitted.
		view.post(new BackgroundSetterTask(this, resource));
		return false;
	}
}
