/*
 * Pairs a name with a list of name and URL entries, each an inner-class instance bound to its
 * outer object.
 */
package com.velsanor.athleteanalyzer.model.api.video;

import java.util.List;

public class VideoUrlsApiModel {
    public String name;
    public List<VideoUrlApiModel> urls;


    public class VideoUrlApiModel {
        public String name;
        public String url;
    }
}
