/*
 * Hosts a WebView that opens pageUrl by POSTing the stored token followed by extraBody. Subclasses
 * must set pageUrl, extraBody and bottomIcon before onCreateView runs, because that method loads
 * the page right away. A progress dialog shows while each page loads and hides when it finishes,
 * and the WebView loads every link itself. When page content asks for fullscreen, the chrome
 * client hides the activity's main layout, swaps in a black container holding that content, forces
 * landscape and hides the status bar; onHideCustomView undoes these steps.
 */
package com.velsanor.athleteanalyzer.fragments.web;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import org.apache.http.util.EncodingUtils;

public class WebFragment extends Fragment {

	WebView wv_flow;
	protected String pageUrl;
	protected int bottomIcon;
	/**
	 * Chooses which activity layout is hidden while fullscreen content is shown.
	 */
	protected boolean isCoach = false;
	protected String extraBody = "";
	private MyWebChromeClient mWebChromeClient = null;
	private View mCustomView;
	private FrameLayout mCustomViewContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Portrait by default; replaced with the activity's actual requested orientation each time
	 * fullscreen starts, and restored from it when fullscreen ends.
	 */
	private int oldOrientation = Configuration.ORIENTATION_PORTRAIT;
	private RelativeLayout mContentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_flow, null);
		isCoach = AppSession.getInstance().getCurrentUser().isCoach();
		// A bottomIcon of 0 leaves the bottom bar unchanged, and the bar is touched only when the
		// host is MainActivity.
		if(getActivity() instanceof MainActivity && bottomIcon != 0) {
			((MainActivity)getActivity()).changeBottomIcon(bottomIcon);
		}
		PrefUtils.initPreference(getActivity());
		wv_flow = (WebView) view.findViewById(R.id.wv_flow);
		wv_flow.setLongClickable(false);

		wv_flow.getSettings().setJavaScriptEnabled(true);
		wv_flow.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv_flow.setWebViewClient(new AppWebViewClients());
		wv_flow.setWebChromeClient(new MyWebChromeClient());

		wv_flow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		loadPage();

		return view;
	}
	
	protected void loadPage() {		
		if (AppUtils.isInternetAvailable(getActivity())) {
			// For example, a stored token "abc" with extraBody "&userId=12&page=2" posts
			// "token=abc&userId=12&page=2" as UTF-8 bytes.
			String authParams = "token=" + PrefUtils.getString("PREF_TOKEN") + extraBody;
			wv_flow.postUrl(pageUrl, EncodingUtils.getBytes(authParams,"UTF-8"));
		} else {
			// With no connection nothing is loaded; only a message is shown.
			MessageUtils.showNoInternetAvailable(getActivity());
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second fullscreen request while one is already showing is refused at once through
			// its own callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}

			// 1. Stash the current state
			if (isCoach) {
				// The chosen id must exist in the activity's current layout, or the setVisibility
				// call below fails on null.
				mContentView = (RelativeLayout) getActivity().findViewById(R.id.coach_viewing_athlete_layout);
			} else {
				mContentView = (RelativeLayout) getActivity().findViewById(R.id.main_view);
			}
			mContentView.setVisibility(View.GONE);

			// 2. Stash the custom view callback
			// 3. Add the custom view to the view hierarchy
			mCustomViewContainer = new FrameLayout(getActivity());
			mCustomViewContainer.setLayoutParams(LayoutParameters);
			mCustomViewContainer.setBackgroundResource(android.R.color.black);
			view.setLayoutParams(LayoutParameters);
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mCustomViewContainer.setVisibility(View.VISIBLE);
			// Replaces the activity's whole content view; onHideCustomView puts mContentView back.
			getActivity().setContentView(mCustomViewContainer);

			// 4. change to landscape mode
			oldOrientation = getActivity().getRequestedOrientation();
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			// 5. Hide system UI
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		@Override
		public void onHideCustomView() {
			// Ignored when no fullscreen view is active, so repeated hide calls are harmless.
			if (mCustomView == null)
				return;

			// 1. Remove the custom view
			mCustomView.setVisibility(View.GONE);
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			// Tells the WebView that the fullscreen view is gone, closing the exchange opened in
			// onShowCustomView.
			mCustomViewCallback.onCustomViewHidden();

			/* 2. Change the Requested Orientation to previous state */
			getActivity().setRequestedOrientation(oldOrientation);

			/* 3. Re show the HIDDEN Content View */
			mContentView.setVisibility(View.VISIBLE);

			try {
				// Restores the saved main layout as the content view; any failure is only logged
				// and the steps below still run.
				getActivity().setContentView(mContentView);
			} catch (Exception ex) {
				Log.d("error 1", ex.getStackTrace().toString());
			}

			// 4. Restore system UI visibility
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	private class AppWebViewClients extends WebViewClient {

		private CustomProgressDialog dialog;

		/**
		 * The dialog exists only if the fragment is attached when the client is built; with a null
		 * dialog, pages load without a progress indicator.
		 */
		private AppWebViewClients() {

			if (getActivity() != null) {
				dialog = new CustomProgressDialog(getActivity());
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			try {
				// Shown only if not already visible, so redirects do not stack dialogs; any
				// exception here is ignored.
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false makes the WebView load every URL itself instead of passing it to
			// another app.
			return false;
		}

	}
}
