/*
 * Models one post in the activity flow: its type code, owner, visibility and dates, text and
 * location, optional video in several resolutions or from YouTube, and its reactions, comments and
 * sub-headers. Through IFlowVideoApiModel, a post and each item of its videos list expose the same
 * video getters, so one player can handle either. The post returns 0 for getSubExternalId, while
 * each multi-video item returns its own subExternalId. The nested types are non-static inner
 * classes, so building one in code needs an enclosing post instance.
 */
package com.velsanor.athleteanalyzer.model.api.flow;

import java.util.List;

public class FlowPostApiModel implements IFlowVideoApiModel {
  /**
   * 0 to 2 are plain post kinds. Each sport uses a block of hundreds, ending in 0 for competition,
   * 1 for match and 2 for event: Judo is 200/201/202 and Karate 700/701/702. The blocks do not
   * follow the Sport codes by a fixed offset (Sport.JUDO is 1 but its posts are 2xx, Sport.BJJ is
   * 0 but its posts are 4xx), so neither can be computed from the other by adding a constant.
   */
  public static final int FlOW_POST_TYPE_None = 0;
  public static final int FlOW_POST_TYPE_General = 1;
  public static final int FlOW_POST_TYPE_Video = 2;
  public static final int FlOW_POST_TYPE_WorkoutEvent = 100;
  public static final int FlOW_POST_TYPE_TestEvent = 101;
  public static final int FlOW_POST_TYPE_BJJCompetition = 400;
  public static final int FlOW_POST_TYPE_BJJMatch = 401;
  public static final int FlOW_POST_TYPE_BJJEvent = 402;
  public static final int FlOW_POST_TYPE_FencingCompetition = 600;
  public static final int FlOW_POST_TYPE_FencingMatch = 601;
  public static final int FlOW_POST_TYPE_FencingEvent = 602;
  public static final int FlOW_POST_TYPE_JJCompetition = 300;
  public static final int FlOW_POST_TYPE_JJMatch = 301;
  public static final int FlOW_POST_TYPE_JJEvent = 302;
  public static final int FlOW_POST_TYPE_JudoCompetition = 200;
  public static final int FlOW_POST_TYPE_JudoMatch = 201;
  public static final int FlOW_POST_TYPE_JudoEvent = 202;
  public static final int FlOW_POST_TYPE_KarateCompetition = 700;
  public static final int FlOW_POST_TYPE_KarateMatch = 701;
  public static final int FlOW_POST_TYPE_KarateEvent = 702;
  public static final int FlOW_POST_TYPE_TaekwondoCompetition = 500;
  public static final int FlOW_POST_TYPE_TaekwondoMatch = 501;
  public static final int FlOW_POST_TYPE_TaekwondoEvent = 502;
  /**
   * The playlist, created-account and studio-video types lie outside the sport blocks.
   */
  public static final int FlOW_POST_TYPE_Playlist = 2002;
  public static final int FlOW_POST_TYPE_CreatedAccount = 10001;
  public static final int FlOW_POST_TYPE_StudioVideo = 3001;
  public int id;
  public int postType;
  public int externalId;
  public int ownerId;
  public int flowOwnerId;
  public boolean isOwner;
  public boolean isOwnerAthlete;
  /**
   * modified is a long, unlike the string dates kept elsewhere in this model.
   */
  public long modified;
  public boolean hasMultiVideo;
  public boolean hasVideo;
  public boolean hasLocation;
  public boolean hasReacted;
  public boolean hasVideoTimeComments;
  public int videoTime;
  /**
   * Each Resolution pairs a resolution name with a URL, unlike the resolution-neutral videoUrl
   * below.
   */
  public List<Resolution> videoUrls;
  public List<MultiVideoFlowApiModel> videos;
  public int visibility;

  public String date;
  public String title;
  public String timeAgo;
  public String owner;
  public String ownerImageUrl;
  // this is video url that is not specific to a resolution
  public String videoUrl;
  public String imageUrl;
  public String description;
  public String youTubeVideoUrl;
  /**
   * Coordinates are kept as strings, with hasLocation as a separate flag.
   */
  public String longitude;
  public String latitude;
  public String thumbnail;
  public String user;
  public String userImageUrl;
  public FlowVideoDetails videoDetails;

  public List<Integer> sharedWithUserIds;
  public List<FlowReactionApiModel> reactions;
  public List<FlowCommentApiModel> comments;
  public List<FlowPostSubHeader> subHeaders;

  @Override
  public int getVideoTime() {
    return videoTime;
  }

  @Override
  public String getThumbnail() {
    return thumbnail;
  }

  /**
   * Returns the field itself, not a copy, so changes through the result affect the post.
   */
  @Override
  public List<Resolution> getVideoUrls() {
    return videoUrls;
  }

  @Override
  public boolean hasVideo() {
    return hasVideo;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getYouTubeVideoUrl() {
    return youTubeVideoUrl;
  }

  @Override
  public int getSubExternalId() {
    // A post reports 0 here. In the shown code, only MultiVideoFlowApiModel returns a stored
    // subExternalId.
    return 0;
  }

  /**
   * Name and thumbnail of an attached video, kept apart from the playable URLs.
   */
  public class FlowVideoDetails {
    public int id;

    public String name;
    public String thumbnail;
  }

  /**
   * A label with its header text; a post can carry several of these in subHeaders.
   */
  public class FlowPostSubHeader {
    public String label;
    public String header;
  }

  /**
   * Used both by the post and by its multi-video items; IFlowVideoApiModel refers to it as
   * FlowPostApiModel.Resolution.
   */
  public class Resolution {
    public String name;
    public String url;
  }

  /**
   * Models one video within a multi-video post. It carries its own URLs, thumbnail and title, an
   * order value, and the subExternalId that getSubExternalId returns.
   */
  public class MultiVideoFlowApiModel implements IFlowVideoApiModel {
    public int videoTime;
    public int order;
    public int subExternalId;

    public boolean hasVideo;

    public String title;
    public String thumbnail;
    public String youTubeVideoUrl;

    public List<Resolution> videoUrls;

    @Override
    public int getVideoTime() {
      return videoTime;
    }

    @Override
    public String getThumbnail() {
      return thumbnail;
    }

    @Override
    public List<Resolution> getVideoUrls() {
      return videoUrls;
    }

    @Override
    public boolean hasVideo() {
      return hasVideo;
    }

    @Override
    public String getTitle() {
      return title;
    }

    @Override
    public String getYouTubeVideoUrl() {
      return youTubeVideoUrl;
    }

    @Override
    public int getSubExternalId() {
      return subExternalId;
    }
  }
}
