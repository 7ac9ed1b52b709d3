// Stand-in for Facebook Android SDK 3.x: com.facebook.widget.WebDialog with its feed and requests builders.
// No web page is shown: show() completes the dialog as the user would, through the local StandInGraph,
// and the listener is told on the main looper.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.StandInGraph;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final boolean mFeed;
	private final Session mSession;
	private final Bundle mParameters;
	private final OnCompleteListener mListener;

	WebDialog(final Context context, final boolean feed, final Session session, final Bundle parameters, final OnCompleteListener listener) {
		super(context);
		mFeed = feed;
		mSession = session;
		mParameters = parameters != null ? parameters : new Bundle();
		mListener = listener;
	}

	@Override
	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// On failure the listener gets this empty Bundle together with the error, whereas
				// the SDK passes null values with the error.
				Bundle values = new Bundle();
				FacebookException error = null;
				try {
					values = mFeed ? StandInGraph.feedDialog(mSession, mParameters) : StandInGraph.requestsDialog(mSession, mParameters);
				} catch (final FacebookException e) {
					error = e;
				}
				if (mListener != null) {
					mListener.onComplete(values, error);
				}
			}
		});
	}

	public static class BuilderBase<B extends BuilderBase<B>> {
		private final Context mContext;
		private final boolean mFeed;
		private final Session mSession;
		private final Bundle mParameters;
		private OnCompleteListener mListener;

		/**
		 * The session is not checked here. The SDK builder rejects a null session or one that is
		 * not open.
		 */
		BuilderBase(final Context context, final boolean feed, final Session session, final Bundle parameters) {
			mContext = context;
			mFeed = feed;
			mSession = session;
			mParameters = parameters;
		}

		@SuppressWarnings("unchecked")
		public B setOnCompleteListener(final OnCompleteListener listener) {
			mListener = listener;
			return (B) this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mFeed, mSession, mParameters, mListener);
		}
	}

	public static class FeedDialogBuilder extends BuilderBase<FeedDialogBuilder> {
		public FeedDialogBuilder(final Context context, final Session session, final Bundle parameters) {
			super(context, true, session, parameters);
		}
	}

	public static class RequestsDialogBuilder extends BuilderBase<RequestsDialogBuilder> {
		public RequestsDialogBuilder(final Context context, final Session session, final Bundle parameters) {
			super(context, false, session, parameters);
		}
	}
}
