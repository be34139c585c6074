/*
 * Opens the analyze web page for one athlete, adding userId and page to the POST body that
 * WebFragment sends so the server knows whose data and which section to show.
 */
package com.velsanor.athleteanalyzer.fragments.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.Constants;

public class FragmentWebAnalyze extends WebFragment {

	/**
	 * Section codes 0 to 6, sent verbatim as the page value in the request body.
	 */
	public static final int PAGE_STANDARD = 0;
	public static final int PAGE_TRAINING = 1;
	public static final int PAGE_INSIGHTS = 2;
	public static final int PAGE_TESTS = 3;
	public static final int PAGE_BODY_MEASUREMENTS = 4;
	public static final int PAGE_WELLNESS = 5;
	public static final int PAGE_TEST_UNITS = 6;
	
	private int page = 0;
	private int athleteId = 0;
	
	public void setAthleteId(int athleteId) {
		this.athleteId = athleteId;
	}
	
	/**
	 * Only stores the value; it takes effect the next time setParams runs, in onCreateView or
	 * showPage.
	 */
	public void setPage(int page) {
		this.page = page;
	}
	
	/**
	 * Rebuilds the body and reloads at once, so wv_flow must already exist, meaning onCreateView
	 * has run.
	 */
	public void showPage(int page) {
		this.page = page;
		setParams();
		loadPage();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before super.onCreateView so the base class passes 5 to
		// MainActivity.changeBottomIcon.
		bottomIcon = 5;
		if(athleteId == 0) {
			// An unset id (0) falls back to the current user, so by default the page shows the
			// viewer's own data.
			athleteId = AppSession.getInstance().getCurrentUserId();
		}
		setParams();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected void setParams() {
		pageUrl = Constants.url("https://api.example/WebAuth/LoginAnalyze");
		// For example, athleteId 12 and page 2 (PAGE_INSIGHTS) give "&userId=12&page=2", which
		// loadPage appends after the token.
		extraBody = "&userId=" + athleteId + "&page=" + page;
	}
}
