/*
 * Part of the replacement backend server (see ReplacementServer): the video library (list, delete,
 * play URLs, storage status), the chunked upload (register files, ask for a block, raw block
 * upload, cancel) and the practice-video studio (list, edit, delete). An uploaded file becomes a
 * playable library video, served back from files/video/{id}.mp4.
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Req;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Res;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.velsanor.athleteanalyzer.server.Json.obj;
import static com.velsanor.athleteanalyzer.server.ReplacementServer.err;

final class VideoRoutes {
    /** Storage per user in GB: free plan, paid plan (allFeatures); a team has ten times that. */
    static final double FREE_GB = 1, PRO_GB = 50, GB = 1e9;
    private final ReplacementServer s;
    private final Store st;

    VideoRoutes(ReplacementServer s) {
        this.s = s;
        this.st = s.store();
        s.get("VideoApi/List", r -> {
            Store.User owner = owner(r, r.intParam("userId"));
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : st.videos.values()) if (v.ownerId == owner.userId) list.add(v);
            List<Object> out = new ArrayList<>();
            for (Store.Video v : list) out.add(video(v));
            return out;
        });
        s.post("VideoApi/Delete/{id}", r -> {
            Store.Video v = ownVideo(r, r.argInt(0));
            deleteVideo(v);
            return Res.empty();
        });
        s.get("VideoAPI/GetVideoUrls/{id}", r -> urls(ownVideo(r, r.argInt(0))));
        s.get("VideoAPI/GetVideoUrls", r -> urls(ownVideo(r, r.intParam("id"))));
        s.get("VideoApi/LibraryStatus", this::status);
        s.post("VideoUploadApi/SaveVideos", this::save);
        s.get("VideoUploadApi/HasUploadedChunk", r -> {
            Store.Video v = ownVideo(r, r.intParam("fileId"));
            int block = r.intParam("blockNumber");
            return obj("fileId", v.id, "uploaded", v.data != null || v.blocks.containsKey(block), "blockNumber", block);
        });
        s.post("VideoUploadApi/UploadChunkAndroid", this::chunk);
        s.post("VideoUploadApi/DeleteStartedUpload/{fileId}", r -> {
            Store.Video v = ownVideo(r, r.argInt(0));
            if (v.data != null) return Res.text("already uploaded: kept");
            deleteVideo(v);
            return Res.text("deleted");
        });

        s.get("StudioApi/ListAllVideos/{athleteId}", this::studioList);
        s.post("StudioApi/Edit", r -> {
            JsonObject b = r.jo();
            Store.Studio sv = ownStudio(r, Json.i(b, "id"));
            String title = Json.s(b, "name") != null ? Json.s(b, "name") : Json.s(b, "title");
            String text = Json.s(b, "comment") != null ? Json.s(b, "comment") : Json.s(b, "description");
            if (title != null) sv.title = title;
            if (text != null) sv.description = text;
            Store.Post p = st.posts.get(sv.flowPostId);
            if (p != null) { p.title = sv.title; p.description = sv.description; }
            return studio(sv);
        });
        s.post("StudioApi/DeleteVideo/{id}", r -> {
            Store.Studio sv = ownStudio(r, r.argInt(0));
            st.studio.remove(sv.id);
            st.posts.remove(sv.flowPostId);
            Store.Video v = st.videos.get(sv.videoId);
            if (v != null) {
                v.studioId = 0;
                if (r.boolParam("deleteFile")) deleteVideo(v);
            }
            return Res.empty();
        });
    }

    private Store.User owner(Req r, int userId) {
        int id = userId <= 0 ? r.me.userId : userId;
        if (!st.users.containsKey(id)) throw err(404, "no user " + id);
        if (!st.canSee(r.me, id)) throw err(403, "no access to user " + id);
        return st.users.get(id);
    }

    private Store.Video ownVideo(Req r, int id) {
        Store.Video v = st.videos.get(id);
        if (v == null || v.ownerId == 0 || !st.canSee(r.me, v.ownerId)) throw err(404, "no video " + id);
        return v;
    }

    private Store.Studio ownStudio(Req r, int id) {
        Store.Studio sv = st.studio.get(id);
        if (sv == null || !st.canSee(r.me, sv.athleteId)) throw err(404, "no studio video " + id);
        return sv;
    }

    private void deleteVideo(Store.Video v) {
        st.videos.remove(v.id);
        if (v.studioId > 0) {
            Store.Studio sv = st.studio.remove(v.studioId);
            if (sv != null) st.posts.remove(sv.flowPostId);
        }
        for (Store.Post p : st.posts.values()) p.videoIds.remove((Integer) v.id);
    }

    private Map<String, Object> video(Store.Video v) {
        Map<String, Object> m = obj("id", v.id, "name", v.name, "description", v.description, "thumbnail", s.img("video-" + v.id),
                "status", v.status, "convertingProgress", v.status == 1 ? 100 : 0);
        JsonObject[] cm = s.competitions.matchOfVideo(v.id);
        if (cm != null) {
            JsonObject c = cm[0], match = cm[1];
            JsonObject opp = Json.get(match, "opponent") == null ? new JsonObject() : match.getAsJsonObject("opponent");
            m.put("competitionId", Json.i(c, "id"));
            m.put("competition", Json.s(c, "name"));
            m.put("competitionDate", Json.s(c, "date") == null ? null : Json.s(c, "date").substring(0, Math.min(10, Json.s(c, "date").length())));
            m.put("matchId", Json.i(match, "id"));
            m.put("matchNumber", Json.i(match, "matchNumber"));
            m.put("opponent", obj("country", Json.s(opp, "country"), "IOC", Json.s(opp, "IOC"), "name", Json.s(opp, "name"), "grade", Json.s(opp, "grade")));
        }
        return m;
    }

    private Object urls(Store.Video v) {
        if (v.data == null) throw err(404, "video " + v.id + " is not uploaded yet");
        List<Object> urls = new ArrayList<>();
        urls.add(obj("name", "Original", "url", s.videoUrl(v.id)));
        return obj("name", v.name, "urls", urls);
    }

    private Object status(Req r) {
        Store.User owner = owner(r, r.intParam("userId"));
        double limit = (r.me.allFeatures ? PRO_GB : FREE_GB);
        long used = 0, team = 0;
        int count = 0;
        List<Integer> teamIds = st.contacts(owner.userId);
        teamIds.add(owner.userId);
        for (Store.Video v : st.videos.values()) {
            if (v.ownerId == owner.userId) { used += v.size; count++; }
            if (teamIds.contains(v.ownerId)) team += v.size;
        }
        double userGb = used / GB, teamGb = team / GB;
        return obj("canUpload", userGb < limit, "limit", limit, "percentage", (int) Math.min(100, Math.round(userGb / limit * 100)),
                "userUsed", userGb, "teamUsed", teamGb, "userLimit", limit, "teamLimit", limit * 10, "noVideos", count);
    }

    private Object save(Req r) {
        JsonElement body = r.json();
        if (!body.isJsonArray()) throw err(400, "expected a JSON array of files");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            Store.User owner = owner(r, Json.i(f, "athleteId"));
            Store.Video v = new Store.Video();
            v.id = st.nextId();
            v.ownerId = owner.userId;
            v.fileName = Json.s(f, "fileName");
            v.size = (long) Json.d(f, "size");
            String name = Json.s(f, "name");
            v.name = name != null && !name.trim().isEmpty() ? name : v.fileName;
            v.description = Json.s(f, "description");
            st.videos.put(v.id, v);
            if (Json.b(f, "createStudioVideo")) {
                Store.Studio sv = new Store.Studio();
                sv.id = st.nextId(); sv.athleteId = owner.userId; sv.videoId = v.id;
                sv.title = v.name; sv.description = v.description;
                st.studio.put(sv.id, sv);
                v.studioId = sv.id;
            }
            out.add(obj("size", v.size, "filename", v.fileName, "fileId", v.id));
        }
        return out;
    }

    /** One raw block; the upload that completes the file answers fileUploaded. */
    private Object chunk(Req r) {
        Store.Video v = ownVideo(r, r.intParam("fileId"));
        int block = r.intParam("blockNumber");
        boolean ok = r.param("blockLength") == null || r.intParam("blockLength") == r.body.length;
        if (ok && v.data == null && r.body.length > 0) v.blocks.put(block, r.body);
        long received = v.data != null ? v.size : v.received();
        boolean contiguous = !v.blocks.isEmpty() && v.blocks.firstKey() == 0 && v.blocks.lastKey() == v.blocks.size() - 1;
        if (v.data == null && contiguous && received >= v.size) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] b : v.blocks.values()) all.write(b, 0, b.length);
            v.data = all.toByteArray();
            v.size = v.data.length;
            v.blocks.clear();
            v.status = 1;
            finished(v, r.me);
        }
        return obj("fileId", v.id, "progress", v.size > 0 ? Math.min(1.0, (double) received / v.size) : 0.0,
                "chunkUploaded", ok && r.body.length > 0, "fileUploaded", v.data != null);
    }

    /** A finished studio upload is shown in the studio and in the flow (post 3001). */
    private void finished(Store.Video v, Store.User me) {
        Store.Studio sv = st.studio.get(v.studioId);
        if (sv == null) return;
        Store.Post p = s.flow.post(3001, sv.id, me.userId, sv.athleteId);
        p.title = sv.title;
        p.description = sv.description;
        p.videoIds.clear();
        p.videoIds.add(v.id);
        sv.flowPostId = p.id;
    }

    private Map<String, Object> studio(Store.Studio sv) {
        Store.Video v = st.videos.get(sv.videoId);
        Store.Post p = st.posts.get(sv.flowPostId);
        Store.User a = st.users.get(sv.athleteId);
        boolean ready = v != null && v.data != null;
        return obj("id", sv.id, "flowPostId", sv.flowPostId, "isReady", ready, "thumbnail", s.img("video-" + sv.videoId),
                "title", sv.title, "description", sv.description, "date", Json.api(sv.created), "dateText", Json.text(sv.created),
                "athlete", a == null ? "" : a.name(), "numberOfComments", s.flow.commentCount(p),
                "numberOfReactions", p == null ? 0 : p.reactions.size(), "isProcessing", v != null && v.status == 2);
    }

    private Object studioList(Req r) {
        Store.User a = owner(r, r.argInt(0));
        List<Store.Studio> list = new ArrayList<>();
        for (Store.Studio sv : st.studio.values()) {
            Store.Video v = st.videos.get(sv.videoId);
            if (sv.athleteId == a.userId && v != null && v.data != null) list.add(sv); // shown once uploaded
        }
        list.sort(Comparator.comparing((Store.Studio sv) -> sv.created).thenComparingInt(sv -> sv.id).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Studio sv : list) out.add(studio(sv));
        return obj("hasVideos", !out.isEmpty(), "allVideos", out);
    }
}
