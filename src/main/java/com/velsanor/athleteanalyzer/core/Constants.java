package com.velsanor.athleteanalyzer.core;

import android.app.Application;

import com.google.android.libraries.places.api.Places;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.User;

/**
 * Application subclass whose static fields hold mutable app-wide state. logoutUser resets
 * selAthleteUser.
 */
public class Constants extends Application {

    public static String endDate;
    public static User selAthleteUser;

    public static String strDate;
    public static int tempFileId;

    public static final String SERVER_URL = url("https://appserver2.training-portal.example/");
    public static final String WEB_APP_SERVER_URL = url("https://my.training-portal.example");
    public static final String FLOW_URL = SERVER_URL+"Flow/App";
    /**
     * The %s in these templates takes a token via String.format.
     */
    public static final String NOTIFICATION_URL = Constants.SERVER_URL+"account/applogin?token=%s&url=/notifications/app";
    public static final String ANALYZE_URL = SERVER_URL+"account/applogin?token=%s&url=/Analyze/AnalyzeMe";
    public static final String ANALYZE_ATHLETE_URL = SERVER_URL+"account/applogin?token=%s&url=/Analyze/AnalyzeAthlete";

    public static final int NOTIFICATION_TYPE_EXTERNAL = 3103;
    public static final int NOTIFICATION_TYPE_CHAT_THREAD = 10000;
    public final static int NOTIFICATION_TYPE_WELLNESS = 2103;


    public static final int UPLOAD_SIZE_API = 20;  //MB
    /**
     * 20 * 1,000,000 = 20,000,000 bytes (decimal megabytes), not 20,971,520.
     */
    public static final int SIZE_OF_FILES = UPLOAD_SIZE_API * 1000000;
    /**
     * 30,000 ms.
     */
    public static final int TIMEOUT = 30*1000;

    /**
     * The one place that reads the system property athleteanalyzer.server, a base URL such as
     * http://127.0.0.1:8080/. When it is set, the scheme and host of the given URL are replaced by
     * that base and its path and query are kept, e.g. "https://host.example/Api/List?id=1" gives
     * "http://127.0.0.1:8080/Api/List?id=1". Without it the URL is returned unchanged.
     */
    public static String url(String url) {
        String base = System.getProperty("athleteanalyzer.server");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The guard keeps Places from being initialised more than once.
        if (!Places.isInitialized()) {
            Places.initialize(this, getResources().getString(R.string.txt_google_api_key));
        }
        // A push can start the process without any screen, so the push channel and its context
        // are set up here.
        FirebaseService.createChannelAndHandleNotifications(this);
    }
}
