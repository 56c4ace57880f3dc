/*
 * Full-screen image viewer. start() puts a URL into the intent, and onCreate loads it with Glide
 * into the ImageView, using the placeholder drawable while loading and on error. The toolbar's
 * back arrow closes the screen, and so does a mostly horizontal fling in either direction. Every
 * touch first passes through the GestureDetector. A fling it consumes goes no further, while any
 * other touch continues through normal dispatch. The detector is cleared in onDestroy, so
 * dispatchTouchEvent checks it for null.
 */
package ru.quasafen.android.ui.newChat.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

import ru.quasafen.android.R;

public class ImageActivity extends AppCompatActivity {

	public ImageView imageView;

	public GestureDetector gestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_image);

		gestureDetector = new GestureDetector(this, new MyGestureDetector(this));

		MaterialToolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener((v) -> finish());

		imageView = findViewById(R.id.imageView);

		// The key must match the one written by start().
		String url = getIntent().getStringExtra("EXTRA_URL");
		Glide.with(this)
				.load(url)
				.placeholder(R.drawable.placeholder)
				.error(R.drawable.placeholder)
				.centerCrop()
				.dontAnimate()
				.into(imageView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning true when the listener handles a fling keeps the event from reaching the
		// views.
		if (gestureDetector != null) {
			if (gestureDetector.onTouchEvent(event))
				return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		gestureDetector = null;
	}


	public static void start(Context context, String url) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putExtra("EXTRA_URL", url);
		context.startActivity(intent);
	}


	public static class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Distances are in pixels as MotionEvent reports them, and velocity is in pixels per
		 * second as onFling receives it.
		 */
		private final static int SWIPE_MIN_DISTANCE = 150;
		private final static int SWIPE_MAX_OFF_PATH = 300;
		private final static int SWIPE_THRESHOLD_VELOCITY = 200;

		public final Activity activity;

		public MyGestureDetector(Activity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// A fling that drifts more than 300 px vertically is ignored. For example, a start at
			// x=100 and an end at x=300, with velocityX 250, moves 200 > 150 and passes the speed
			// check, so it finishes the activity.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;

			// left to right swipe
			if (e2.getX() > e1.getX() &&
					e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
					Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				activity.finish();
				return true;

			} else if (e1.getX() > e2.getX() &&
					e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE &&
					Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				activity.finish();
				return true;
			}
			return false;
		}

	}

}
