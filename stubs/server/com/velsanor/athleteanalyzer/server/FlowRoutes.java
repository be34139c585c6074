/*
 * Part of the replacement backend server (see ReplacementServer): the social feed ("flow"): posts
 * (shared by the user, or made by the server for reported workouts, judo competitions and matches,
 * and studio videos), comments and replies, reactions, friends, and the notifications a comment
 * or reaction gives the post's owner.
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Req;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Res;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.velsanor.athleteanalyzer.server.Json.obj;
import static com.velsanor.athleteanalyzer.server.ReplacementServer.err;

final class FlowRoutes {
    static final int PAGE = 10;
    private final ReplacementServer s;
    private final Store st;

    FlowRoutes(ReplacementServer s) {
        this.s = s;
        this.st = s.store();
        s.flow = this;
        s.get("FlowApi/List", this::list);
        s.post("FlowApi/AddComment", this::addComment);
        s.post("FlowApi/EditComment", r -> {
            JsonObject b = r.jo();
            Store.Comment c = comment(Json.i(b, "id"));
            if (c.userId != r.me.userId) throw err(403, "not your comment");
            String text = Json.s(b, "comment");
            if (text == null || text.trim().isEmpty()) throw err(400, "comment missing");
            c.text = text;
            if (b.has("videoTime")) c.videoTime = Json.i(b, "videoTime");
            return comment(c, r.me);
        });
        s.post("FlowApi/AddReaction/{postId}", r -> {
            Store.Post p = visiblePost(r, r.argInt(0));
            for (Store.Reaction x : p.reactions) if (x.userId == r.me.userId) return reaction(x, r.me);
            Store.Reaction x = new Store.Reaction();
            x.id = st.nextId(); x.type = r.intParam("type"); x.userId = r.me.userId;
            p.reactions.add(x);
            tell(r, p.ownerId, p, r.me.name() + " liked your post");
            return reaction(x, r.me);
        });
        s.post("FlowApi/AddCommentReaction/{commentId}", r -> {
            Store.Comment c = comment(r.argInt(0));
            visiblePost(r, c.postId);
            for (Store.Reaction x : c.reactions) if (x.userId == r.me.userId) return reaction(x, r.me);
            Store.Reaction x = new Store.Reaction();
            x.id = st.nextId(); x.type = r.intParam("type"); x.userId = r.me.userId; x.commentId = c.id;
            c.reactions.add(x);
            tell(r, c.userId, st.posts.get(c.postId), r.me.name() + " liked your comment");
            return reaction(x, r.me);
        });
        s.post("FlowApi/DeleteComment/{commentId}", r -> {
            Store.Comment c = comment(r.argInt(0));
            Store.Post p = st.posts.get(c.postId);
            if (c.userId != r.me.userId && p.ownerId != r.me.userId) throw err(403, "not your comment");
            p.comments.removeIf(x -> x.id == c.id || x.parentId == c.id);
            return Res.empty();
        });
        s.post("FlowApi/CloseNotificationsForPost/{postId}", r -> {
            for (Store.Notification n : st.notifications.values())
                if (n.userId == r.me.userId && n.type == 4000001 && n.entityId == r.argInt(0)) n.read = true;
            return Res.empty();
        });
        s.get("FlowApi/ListFriends", this::friends);
        s.post("FlowApi/UpsertPost", this::upsert);
        s.post("FlowApi/DeletePost/{postId}", r -> {
            Store.Post p = st.posts.get(r.argInt(0));
            if (p == null) throw err(404, "no post " + r.arg(0));
            if (p.ownerId != r.me.userId && p.flowOwnerId != r.me.userId) throw err(403, "not your post");
            st.posts.remove(p.id);
            return Res.empty();
        });
    }

    // ---- used by the other areas ----

    /** The post the server keeps for a workout, competition, match or studio video (made on first use). */
    Store.Post post(int type, int externalId, int ownerId, int flowOwnerId) {
        Store.Post p = find(type, externalId);
        if (p == null) {
            p = new Store.Post();
            p.id = st.nextId(); p.postType = type; p.externalId = externalId;
            p.ownerId = ownerId; p.flowOwnerId = flowOwnerId; p.modified = st.tick();
            st.posts.put(p.id, p);
        }
        return p;
    }

    Store.Post find(int type, int externalId) {
        for (Store.Post p : st.posts.values()) if (p.postType == type && p.externalId == externalId) return p;
        return null;
    }

    void removePost(int type, int externalId) {
        Store.Post p = find(type, externalId);
        if (p != null) st.posts.remove(p.id);
    }

    boolean visible(Store.Post p, Store.User me) {
        int u = me.userId;
        if (p.ownerId == u || p.flowOwnerId == u) return true;
        switch (p.visibility) {
            case 0: return st.coachesOf(p.ownerId).contains(u);
            case 3: return st.athletesOf(p.ownerId).contains(u);
            case 4: return p.sharedWith.contains(u);
            default: return st.contacts(p.ownerId).contains(u);
        }
    }

    int commentCount(Store.Post p) { return p == null ? 0 : p.comments.size(); }

    Map<String, Object> post(Store.Post p, Store.User me) {
        Store.User owner = st.users.get(p.ownerId), flowOwner = st.users.get(p.flowOwnerId);
        List<Object> urls = new ArrayList<>();
        Store.Video video = null;
        for (int id : p.videoIds) {
            Store.Video v = st.videos.get(id);
            if (v != null && v.data != null) { if (video == null) video = v; urls.add(obj("name", "Original", "url", s.videoUrl(v.id))); }
        }
        boolean reacted = false;
        List<Object> reactions = new ArrayList<>(), comments = new ArrayList<>();
        for (Store.Reaction x : p.reactions) { reactions.add(reaction(x, me)); reacted |= x.userId == me.userId; }
        for (Store.Comment c : p.comments) if (c.parentId == 0) comments.add(comment(c, me));
        Map<String, Object> m = obj("id", p.id, "postType", p.postType, "externalId", p.externalId, "ownerId", p.ownerId,
                "flowOwnerId", p.flowOwnerId, "isOwner", p.ownerId == me.userId, "isOwnerAthlete", owner != null && owner.isAthlete(),
                "modified", p.modified, "hasMultiVideo", false, "hasVideo", video != null, "hasLocation", false,
                "hasReacted", reacted, "hasVideoTimeComments", video != null, "videoTime", 0, "videoUrls", urls,
                "videos", new ArrayList<>(), "visibility", p.visibility, "date", Json.api(p.date), "title", p.title,
                "timeAgo", Json.ago(p.date), "owner", owner == null ? "" : owner.name(), "ownerImageUrl", s.img("user-" + p.ownerId),
                "videoUrl", video == null ? null : s.videoUrl(video.id), "description", p.description == null ? "" : p.description,
                "thumbnail", video == null ? null : s.img("video-" + video.id), "user", flowOwner == null ? "" : flowOwner.name(),
                "userImageUrl", s.img("user-" + p.flowOwnerId), "sharedWithUserIds", p.sharedWith,
                "reactions", reactions, "comments", comments, "subHeaders", new ArrayList<>());
        if (video != null) m.put("videoDetails", obj("id", video.id, "name", video.name, "thumbnail", s.img("video-" + video.id)));
        return m;
    }

    // ---- views ----

    private Map<String, Object> reaction(Store.Reaction x, Store.User me) {
        Store.User u = st.users.get(x.userId);
        Map<String, Object> m = obj("id", x.id, "type", x.type, "userId", x.userId, "canEdit", x.userId == me.userId,
                "date", Json.api(x.date), "author", u.name(), "authorImageUrl", s.img("user-" + x.userId));
        if (x.commentId > 0) m.put("flowCommentId", x.commentId);
        return m;
    }

    private Map<String, Object> comment(Store.Comment c, Store.User me) {
        Store.User u = st.users.get(c.userId);
        boolean reacted = false;
        List<Object> reactions = new ArrayList<>(), replies = new ArrayList<>();
        for (Store.Reaction x : c.reactions) { reactions.add(reaction(x, me)); reacted |= x.userId == me.userId; }
        Store.Post p = st.posts.get(c.postId);
        int order = 0;
        if (p != null) {
            for (Store.Comment rc : p.comments) if (rc.parentId == c.id) replies.add(comment(rc, me));
            order = p.comments.indexOf(c);
        }
        return obj("id", c.id, "parrentCommentId", c.parentId, "userId", c.userId, "order", order,
                "subExternalId", c.subExternalId, "videoTime", c.videoTime, "canEdit", c.userId == me.userId,
                "hasReacted", reacted, "comment", c.text, "date", Json.ago(c.date), "author", u.name(),
                "authorImageUrl", s.img("user-" + c.userId), "reactions", reactions, "replies", replies, "images", new ArrayList<>());
    }

    // ---- handlers ----

    private Store.Post visiblePost(Req r, int id) {
        Store.Post p = st.posts.get(id);
        if (p == null || !visible(p, r.me)) throw err(404, "no post " + id);
        return p;
    }

    private Store.Comment comment(int id) {
        for (Store.Post p : st.posts.values()) for (Store.Comment c : p.comments) if (c.id == id) return c;
        throw err(404, "no comment " + id);
    }

    /** Tab filter: 0 competitions (sport blocks), 1 training, 2 posts and videos. */
    private static boolean ofType(Store.Post p, int type) {
        boolean training = p.postType == 100 || p.postType == 101;
        boolean competition = p.postType >= 200 && p.postType < 800;
        if (type == 0) return competition;
        if (type == 1) return training;
        if (type == 2) return !training && !competition;
        return true;
    }

    private Object list(Req r) {
        List<Object> out = new ArrayList<>();
        if (r.param("id") != null) {
            Store.Post p = st.posts.get(r.intParam("id"));
            if (p != null && visible(p, r.me)) out.add(post(p, r.me));
            return out;
        }
        int type = r.param("type") == null ? -1 : r.intParam("type");
        int userId = r.param("userId") == null ? -1 : r.intParam("userId");
        long from = (long) Json.num(r.param("from"));
        int lastId = r.intParam("lastId");
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : st.posts.values()) {
            if (!visible(p, r.me) || !ofType(p, type)) continue;
            if (userId > 0 && p.flowOwnerId != userId && p.ownerId != userId) continue;
            if (from > 0 && lastId > 0 && (p.modified > from || (p.modified == from && p.id >= lastId))) continue;
            list.add(p);
        }
        list.sort(Comparator.comparingLong((Store.Post p) -> p.modified).thenComparingInt(p -> p.id).reversed());
        for (Store.Post p : list.subList(0, Math.min(PAGE, list.size()))) out.add(post(p, r.me));
        return out;
    }

    /** Notification 4000001 (tap opens the post) to someone else. */
    private void tell(Req r, int userId, Store.Post p, String text) {
        if (userId != r.me.userId && st.users.containsKey(userId)) st.notify(userId, r.me, 4000001, text, p.id, null);
    }

    private Object addComment(Req r) {
        JsonObject b = r.jo();
        Store.Post p = visiblePost(r, Json.i(b, "postId"));
        String text = Json.s(b, "comment");
        if (text == null || text.trim().isEmpty()) throw err(400, "comment missing");
        Store.Comment c = new Store.Comment();
        c.id = st.nextId(); c.postId = p.id; c.userId = r.me.userId; c.text = text;
        c.videoTime = Json.i(b, "videoTime"); c.subExternalId = Json.i(b, "subExternalId");
        c.parentId = Json.i(b, "parrentCommentId");
        if (c.parentId != 0 && comment(c.parentId).postId != p.id) throw err(400, "reply to a comment of another post");
        p.comments.add(c);
        Set<Integer> told = new LinkedHashSet<>();
        told.add(p.ownerId);
        told.add(p.flowOwnerId);
        if (c.parentId != 0) told.add(comment(c.parentId).userId);
        for (int u : told) tell(r, u, p, r.me.name() + " commented: " + text);
        return comment(c, r.me);
    }

    private Object friends(Req r) {
        List<Object> friends = new ArrayList<>(), groups = new ArrayList<>();
        for (int id : st.contacts(r.me.userId)) {
            List<Integer> gs = new ArrayList<>();
            for (Store.Group g : st.groupsOf(id)) if (st.groupsOf(r.me.userId).contains(g)) gs.add(g.id);
            friends.add(obj("id", id, "name", st.users.get(id).name(), "profileImageUrl", s.img("user-" + id), "groups", gs));
        }
        for (Store.Group g : st.groupsOf(r.me.userId))
            groups.add(obj("id", g.id, "memberCount", g.coaches.size() + g.athletes.size(), "name", g.name));
        return obj("friends", friends, "groups", groups);
    }

    private Object upsert(Req r) {
        JsonObject b = r.jo();
        Store.Post p;
        if (Json.i(b, "id") > 0) {
            p = st.posts.get(Json.i(b, "id"));
            if (p == null || p.ownerId != r.me.userId) throw err(404, "no post of yours " + Json.i(b, "id"));
        } else {
            p = new Store.Post();
            p.id = st.nextId(); p.ownerId = r.me.userId; p.flowOwnerId = r.me.userId; p.postType = 1;
            st.posts.put(p.id, p);
        }
        String text = Json.s(b, "text");
        p.description = text == null ? "" : text;
        p.visibility = Json.i(b, "visibility");
        p.sharedWith.clear();
        if (p.visibility == 4) p.sharedWith.addAll(Json.ints(b, "selectedUserIds"));
        p.videoIds.clear();
        Set<Integer> vids = new LinkedHashSet<>(Json.ints(b, "videoIds"));
        vids.addAll(Json.ints(b, "selectedVideoIds"));
        for (int id : vids) {
            Store.Video v = st.videos.get(id);
            if (v == null || !st.canSee(r.me, v.ownerId)) throw err(404, "no video " + id);
            p.videoIds.add(id);
        }
        if (!p.videoIds.isEmpty()) { p.postType = 2; p.title = st.videos.get(p.videoIds.get(0)).name; }
        p.modified = st.tick();
        return Res.text(String.valueOf(p.id));
    }
}
