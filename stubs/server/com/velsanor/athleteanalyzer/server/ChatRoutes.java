/*
 * Part of the replacement backend server (see ReplacementServer): chat. Contacts are the people
 * who share a group with the user; one-to-one and group threads with participants (participant
 * ids differ from user ids), admins and an owner; messages with paging by id, soft delete, and
 * read marks per participant from which the unread counts follow.
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonObject;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Req;
import com.velsanor.athleteanalyzer.server.ReplacementServer.Res;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.velsanor.athleteanalyzer.server.Json.obj;
import static com.velsanor.athleteanalyzer.server.ReplacementServer.err;

final class ChatRoutes {
    static final int PAGE = 20;
    private final ReplacementServer s;
    private final Store st;

    ChatRoutes(ReplacementServer s) {
        this.s = s;
        this.st = s.store();
        s.get("ChatApi/ListNewChats", r -> contacts(r, null));
        s.get("ChatApi/ListContacts", r -> contacts(r, r.intParam("threadId") > 0 ? member(r, r.intParam("threadId")) : null));
        s.get("ChatApi/ListThreads", this::listThreads);
        s.post("ChatApi/CreateThread/{userId}", this::createThread);
        s.post("ChatApi/DeleteMessage/{messageId}", r -> {
            Store.Message m = st.messages.get(r.argInt(0));
            if (m == null) throw err(404, "no message " + r.arg(0));
            member(r, m.threadId);
            if (m.senderId != r.me.userId) throw err(403, "not your message");
            m.deleted = true;
            m.deleteDate = LocalDateTime.now();
            m.text = "This message was deleted";
            return message(m, r.me);
        });
        s.post("ChatApi/CreateGroupThread", this::createGroup);
        s.post("ChatApi/AddThreadParticipant", r -> {
            Store.Thread t = member(r, r.intParam("threadId"));
            if (!t.isGroup) throw err(400, "not a group chat");
            int userId = r.intParam("newUserId");
            if (!st.contacts(r.me.userId).contains(userId)) throw err(403, "not a contact: " + userId);
            if (t.of(userId) == null) join(t, userId, false);
            return thread(t, r.me);
        });
        s.post("ChatApi/EditThreadName", r -> {
            JsonObject b = r.jo();
            Store.Thread t = admin(r, Json.i(b, "threadId"));
            String name = Json.s(b, "name");
            if (name == null || name.trim().isEmpty()) throw err(400, "name missing");
            t.name = name.trim();
            return thread(t, r.me);
        });
        s.post("ChatApi/ChangeParticipantPermission", r -> {
            Store.Thread t = threadOfParticipant(r.intParam("participantId"));
            admin(r, t.id);
            Store.Participant p = participant(t, r.intParam("participantId"));
            if (p.userId == t.ownerId) throw err(400, "the owner stays admin");
            p.isAdmin = r.boolParam("isAdmin");
            return thread(t, r.me);
        });
        s.post("ChatApi/removeThreadParticipant/{participantId}", r -> {
            Store.Thread t = threadOfParticipant(r.argInt(0));
            admin(r, t.id);
            Store.Participant p = participant(t, r.argInt(0));
            if (p.userId == t.ownerId) throw err(400, "the owner cannot be removed");
            t.participants.remove(p);
            return thread(t, r.me);
        });
        s.get("ChatApi/GetThread/{threadId}", r -> thread(member(r, r.argInt(0)), r.me));
        s.get("ChatApi/ListOldThreadMessages/{threadId}", r -> page(r, true));
        s.get("ChatApi/ListThreadMessages/{threadId}", r -> page(r, false));
        s.get("ChatApi/UnreadMessages", r -> {
            int n = 0;
            for (Store.Thread t : st.threads.values()) if (t.of(r.me.userId) != null) n += unread(t, r.me);
            return obj("hasUnreadMessages", n > 0, "count", n);
        });
        s.post("ChatApi/SendMessage", this::send);
        s.post("ChatApi/ThreadRead/{threadId}", r -> {
            Store.Thread t = member(r, r.argInt(0));
            t.of(r.me.userId).lastRead = Math.max(t.of(r.me.userId).lastRead, lastId(t));
            return Res.empty();
        });
        s.post("ChatApi/MessageRead/{messageId}", r -> {
            Store.Message m = st.messages.get(r.argInt(0));
            if (m == null) throw err(404, "no message " + r.arg(0));
            Store.Participant p = member(r, m.threadId).of(r.me.userId);
            p.lastRead = Math.max(p.lastRead, m.id);
            return Res.empty();
        });
        s.post("ChatApi/LeaveThread/{threadId}", r -> {
            Store.Thread t = member(r, r.argInt(0));
            t.participants.remove(t.of(r.me.userId));
            if (t.participants.isEmpty()) st.threads.remove(t.id);
            else if (t.ownerId == r.me.userId) { t.ownerId = t.participants.get(0).userId; t.participants.get(0).isAdmin = true; }
            return Res.empty();
        });
        s.post("ChatApi/deleteThread/{threadId}", r -> {
            Store.Thread t = member(r, r.argInt(0));
            if (t.ownerId != r.me.userId) throw err(403, "only the owner deletes a thread");
            st.threads.remove(t.id);
            st.messages.values().removeIf(m -> m.threadId == t.id);
            return Res.empty();
        });
    }

    // ---- lookups ----

    private Store.Thread member(Req r, int threadId) {
        Store.Thread t = st.threads.get(threadId);
        if (t == null || t.of(r.me.userId) == null) throw err(404, "no thread " + threadId);
        return t;
    }

    private Store.Thread admin(Req r, int threadId) {
        Store.Thread t = member(r, threadId);
        if (!t.of(r.me.userId).isAdmin) throw err(403, "not an admin of thread " + threadId);
        return t;
    }

    private Store.Thread threadOfParticipant(int participantId) {
        for (Store.Thread t : st.threads.values()) for (Store.Participant p : t.participants) if (p.id == participantId) return t;
        throw err(404, "no participant " + participantId);
    }

    private static Store.Participant participant(Store.Thread t, int participantId) {
        for (Store.Participant p : t.participants) if (p.id == participantId) return p;
        throw err(404, "no participant " + participantId);
    }

    private Store.Participant join(Store.Thread t, int userId, boolean admin) {
        Store.Participant p = new Store.Participant();
        p.id = st.nextId(); p.userId = userId; p.isAdmin = admin; p.lastRead = lastId(t);
        t.participants.add(p);
        return p;
    }

    private int lastId(Store.Thread t) {
        int id = 0;
        for (Store.Message m : st.messages.values()) if (m.threadId == t.id) id = Math.max(id, m.id);
        return id;
    }

    private int unread(Store.Thread t, Store.User me) {
        int lastRead = t.of(me.userId).lastRead, n = 0;
        for (Store.Message m : st.messages.values())
            if (m.threadId == t.id && m.id > lastRead && m.senderId != me.userId && !m.deleted) n++;
        return n;
    }

    private Store.User other(Store.Thread t, Store.User me) {
        for (Store.Participant p : t.participants) if (p.userId != me.userId) return st.users.get(p.userId);
        return me;
    }

    // ---- views ----

    private Map<String, Object> message(Store.Message m, Store.User me) {
        Store.Thread t = st.threads.get(m.threadId);
        boolean read;
        if (m.senderId == me.userId) {
            read = false;
            if (t != null) for (Store.Participant p : t.participants) read |= p.userId != me.userId && p.lastRead >= m.id;
        } else {
            read = t != null && t.of(me.userId) != null && t.of(me.userId).lastRead >= m.id;
        }
        Store.User sender = st.users.get(m.senderId);
        return obj("id", m.id, "senderId", m.senderId, "flowPostId", 0, "threadId", m.threadId, "message", m.text,
                "senderName", sender == null ? "" : sender.name(), "date", Json.utc(m.date), "isRead", read,
                "showAsLarge", false, "sentByMe", m.senderId == me.userId, "deleted", m.deleted,
                "deleteDate", m.deleteDate == null ? null : Json.utc(m.deleteDate));
    }

    private String name(Store.Thread t, Store.User me) { return t.isGroup ? t.name : other(t, me).name(); }

    private String image(Store.Thread t, Store.User me) { return t.isGroup ? s.img("thread-" + t.id) : s.img("user-" + other(t, me).userId); }

    private List<Store.Message> messages(Store.Thread t) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : st.messages.values()) if (m.threadId == t.id) list.add(m);
        list.sort(Comparator.comparingInt(m -> m.id));
        return list;
    }

    private Map<String, Object> thread(Store.Thread t, Store.User me) {
        List<Store.Message> all = messages(t);
        List<Object> msgs = new ArrayList<>(), parts = new ArrayList<>();
        for (Store.Message m : all.subList(Math.max(0, all.size() - PAGE), all.size())) msgs.add(message(m, me));
        for (Store.Participant p : t.participants) {
            Store.User u = st.users.get(p.userId);
            parts.add(obj("id", p.id, "userId", p.userId, "name", u.name(), "imageUrl", s.img("user-" + u.userId), "role", u.role,
                    "isCoach", !u.isAthlete(), "isAdmin", p.isAdmin, "canBeAdmin", t.isGroup && p.userId != t.ownerId));
        }
        Store.User owner = st.users.get(t.ownerId);
        Store.Participant mine = t.of(me.userId);
        return obj("id", t.id, "name", name(t, me), "created", Json.api(t.created), "imageUrl", image(t, me),
                "isGroupChat", t.isGroup, "isSupportChat", false, "isAdmin", mine != null && mine.isAdmin,
                "isOwner", t.ownerId == me.userId,
                "threadAdmin", obj("id", t.ownerId, "name", owner == null ? "" : owner.name(), "imageUrl", s.img("user-" + t.ownerId)),
                "messages", msgs, "participants", parts);
    }

    // ---- handlers ----

    private Object contacts(Req r, Store.Thread without) {
        List<Object> out = new ArrayList<>();
        for (int id : st.contacts(r.me.userId)) {
            if (without != null && without.of(id) != null) continue;
            Store.User u = st.users.get(id);
            out.add(obj("id", id, "name", u.name(), "imageUrl", s.img("user-" + id), "role", u.role));
        }
        return out;
    }

    private Object listThreads(Req r) {
        List<Store.Thread> mine = new ArrayList<>();
        for (Store.Thread t : st.threads.values()) if (t.of(r.me.userId) != null) mine.add(t);
        mine.sort(Comparator.comparingInt((Store.Thread t) -> Math.max(lastId(t), t.id)).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Thread t : mine) {
            List<Store.Message> all = messages(t);
            out.add(obj("id", t.id, "name", name(t, r.me), "imageUrl", image(t, r.me),
                    "latestMessage", all.isEmpty() ? null : message(all.get(all.size() - 1), r.me), "unreadCount", unread(t, r.me),
                    "isGroupChat", t.isGroup, "isSupportChat", false, "created", Json.api(t.created)));
        }
        return out;
    }

    private Object createThread(Req r) {
        int other = r.argInt(0);
        if (!st.contacts(r.me.userId).contains(other)) throw err(403, "not a contact: " + other);
        for (Store.Thread t : st.threads.values())
            if (!t.isGroup && t.participants.size() == 2 && t.of(r.me.userId) != null && t.of(other) != null) return thread(t, r.me);
        Store.Thread t = new Store.Thread();
        t.id = st.nextId();
        t.ownerId = r.me.userId;
        st.threads.put(t.id, t);
        join(t, r.me.userId, true);
        join(t, other, false);
        return thread(t, r.me);
    }

    private Object createGroup(Req r) {
        JsonObject b = r.jo();
        String name = Json.s(b, "name");
        if (name == null || name.trim().isEmpty()) throw err(400, "name missing");
        List<Integer> contacts = st.contacts(r.me.userId);
        Store.Thread t = new Store.Thread();
        t.id = st.nextId();
        t.ownerId = r.me.userId;
        t.isGroup = true;
        t.name = name.trim();
        join(t, r.me.userId, true);
        for (int id : Json.ints(b, "members")) {
            if (!contacts.contains(id)) throw err(403, "not a contact: " + id);
            if (t.of(id) == null) join(t, id, false);
        }
        st.threads.put(t.id, t);
        return thread(t, r.me);
    }

    private Object page(Req r, boolean older) {
        Store.Thread t = member(r, r.argInt(0));
        int from = r.intParam("lastMessageId");
        List<Store.Message> pick = new ArrayList<>();
        for (Store.Message m : messages(t)) if (older ? m.id < from : m.id > from) pick.add(m);
        if (older && pick.size() > PAGE) pick = pick.subList(pick.size() - PAGE, pick.size());
        List<Object> out = new ArrayList<>();
        for (Store.Message m : pick) out.add(message(m, r.me));
        return out;
    }

    private Object send(Req r) {
        JsonObject b = r.jo();
        Store.Thread t = member(r, Json.i(b, "threadId"));
        String text = Json.s(b, "message");
        if (text == null || text.trim().isEmpty()) throw err(400, "message missing");
        Store.Message m = new Store.Message();
        m.id = st.nextId();
        m.threadId = t.id;
        m.senderId = r.me.userId;
        m.text = text;
        st.messages.put(m.id, m);
        t.of(r.me.userId).lastRead = m.id;
        return message(m, r.me);
    }
}
