/*
 * Client for the chat REST endpoints: each method builds one Volley request for a ChatApi path,
 * lets the request parse the JSON reply into the given model class, and passes the result to the
 * caller's DataResponse or EmptyResponse. Every request goes through the shared
 * NetworkRequestQueue, either directly or via addToQueue. Context, showDialog, hideDialog and
 * showError come from DataService; calls such as createThread and editThreadName show the dialog
 * before queueing and hide it on success. Most failures end in showError; getThread and
 * sendMessage also forward the error, and the unread-count and read-marker calls drop it.
 */
package com.velsanor.athleteanalyzer.dal;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.dal.network.JsonGetRequest;
import com.velsanor.athleteanalyzer.dal.network.JsonPostEmptyResponseRequest;
import com.velsanor.athleteanalyzer.dal.network.typed.JsonPostRequest;
import com.velsanor.athleteanalyzer.dal.network.NetworkRequestQueue;
import com.velsanor.athleteanalyzer.model.api.chat.ChatContactApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatEditThreadNameApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatMessageApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.CreateGroupChatApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ListThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.NewMessageApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.UnreadMessagesApiModel;

import java.util.List;

public class ChatDataService extends DataService {

    /**
     * The context is handed to DataService, which exposes it as the context field used here for
     * the queue lookup.
     */
    public ChatDataService(Context c) {
        super(c);
    }

    /**
     * Shorthand for enqueuing on the shared queue; other methods call NetworkRequestQueue directly
     * with the same effect.
     */
    private void addToQueue(Request request){
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * GET with no parameters; the parsed array goes straight to the callback, and on failure only
     * showError runs, so the callback never fires.
     */
    public void listNewChats(final DataResponse<ChatContactApiModel[]> networkResponse){
        // The array class token tells the request to deserialize the JSON reply as an array of
        // contacts rather than a single object.
        JsonGetRequest<ChatContactApiModel[]> request = new JsonGetRequest<ChatContactApiModel[]>("ChatApi/ListNewChats",
                ChatContactApiModel[].class,
                new Response.Listener<ChatContactApiModel[]>() {
                    @Override
                    public void onResponse(ChatContactApiModel[] users) {
                        // Logs only that a reply arrived, not its payload.
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(users);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }
    /**
     * Passes 0, which the overload below treats as no thread filter.
     */
    public void listContacts(final DataResponse<ChatContactApiModel[]> networkResponse){
        listContacts(0, networkResponse);
    }

    public void listContacts(int threadId, final DataResponse<ChatContactApiModel[]> networkResponse){
        String query = "ChatApi/ListContacts";
        // Only a positive id adds the filter: threadId 7 gives ChatApi/ListContacts?threadId=7,
        // while 0 or a negative id requests the plain list.
        if (threadId > 0)
            query += "?threadId=" +  threadId;
        JsonGetRequest<ChatContactApiModel[]> request = new JsonGetRequest<ChatContactApiModel[]>(query,
                ChatContactApiModel[].class,
                new Response.Listener<ChatContactApiModel[]>() {
                    @Override
                    public void onResponse(ChatContactApiModel[] users) {
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(users);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }


    /**
     * Fetches the thread list as a ListThreadApiModel array, with the same success and failure
     * handling as listNewChats.
     */
    public void listThreads(final DataResponse<ListThreadApiModel[]> networkResponse){
        JsonGetRequest<ListThreadApiModel[]> request = new JsonGetRequest<ListThreadApiModel[]>("ChatApi/ListThreads",
                ListThreadApiModel[].class,
                new Response.Listener<ListThreadApiModel[]>() {
                    @Override
                    public void onResponse(ListThreadApiModel[] threads) {
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(threads);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * POST whose target id travels in the path, e.g. id 42 gives ChatApi/CreateThread/42; the
     * reply is parsed as ChatThreadApiModel.
     */
    public void createThread(int id, final DataResponse<ChatThreadApiModel> networkResponse){
        showDialog();
        // Type arguments are reply type, then body type; Void marks that no body model is
        // supplied, and null is passed in its place.
        JsonPostRequest<ChatThreadApiModel, Void> request = new JsonPostRequest<ChatThreadApiModel, Void>(
                "ChatApi/CreateThread/" + id,
                null,
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel thread) {
                        // Closes the dialog opened above before handing the thread to the caller,
                        // so the caller's UI work runs with it already dismissed.
                        hideDialog();
                        networkResponse.onResponse(thread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * The reply is the affected message, parsed as ChatMessageApiModel and passed on unchanged.
     */
    public void deleteMessage(int messageId, final DataResponse<ChatMessageApiModel> networkResponse){
        showDialog();
        JsonPostRequest<ChatMessageApiModel, Void> request = new JsonPostRequest<ChatMessageApiModel, Void>(
                "ChatApi/DeleteMessage/" + messageId,
                null,
                ChatMessageApiModel.class,
                new Response.Listener<ChatMessageApiModel>() {
                    @Override
                    public void onResponse(ChatMessageApiModel message) {
                        hideDialog();
                        networkResponse.onResponse(message);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }

    /**
     * Subject and user ids are sent as a JSON body built by CreateGroupChatApiModel rather than in
     * the URL.
     */
    public void createGroupThread(String subject, List<Integer> userIds, final DataResponse<ChatThreadApiModel> networkResponse){
        showDialog();
        JsonPostRequest<ChatThreadApiModel, CreateGroupChatApiModel> request = new JsonPostRequest<ChatThreadApiModel, CreateGroupChatApiModel>(
                "ChatApi/CreateGroupThread/",
                new CreateGroupChatApiModel(subject,userIds),
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel thread) {
                        hideDialog();
                        networkResponse.onResponse(thread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }

    public void addThreadParticipant(int threadId, int newUserId, final DataResponse<ChatThreadApiModel> networkResponse){
        showDialog();
        // Both ids go in the query string: thread 3 and user 9 give
        // ChatApi/AddThreadParticipant?threadId=3&newUserId=9, with no body.
        String query = "ChatApi/AddThreadParticipant?threadId=" + threadId + "&newUserId=" + newUserId;
        JsonPostRequest<ChatThreadApiModel, Void> request = new JsonPostRequest<ChatThreadApiModel, Void>(
                query,
                null,
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel thread) {
                        hideDialog();
                        networkResponse.onResponse(thread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }

    public void editThreadName(int threadId, String newThreadName,  final DataResponse<ChatThreadApiModel> networkResponse){
        showDialog();
        // Thread id and new name travel together in the request body.
        JsonPostRequest<ChatThreadApiModel, ChatEditThreadNameApiModel> request = new JsonPostRequest<ChatThreadApiModel, ChatEditThreadNameApiModel>(
                "ChatApi/EditThreadName/",
                new ChatEditThreadNameApiModel(threadId, newThreadName),
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel thread) {
                        hideDialog();
                        networkResponse.onResponse(thread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }

    public void changeParticipantPermission(int participantId, boolean isAdmin, final DataResponse<ChatThreadApiModel> networkResponse){
        showDialog();
        // String concatenation renders the boolean as true or false: participantId 5 with isAdmin
        // false gives ChatApi/ChangeParticipantPermission?participantId=5&isAdmin=false.
        String query = "ChatApi/ChangeParticipantPermission?participantId=" + participantId + "&isAdmin=" + isAdmin;
        JsonPostRequest<ChatThreadApiModel, Void> request = new JsonPostRequest<ChatThreadApiModel, Void>(
                query,
                null,
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel thread) {
                        hideDialog();
                        networkResponse.onResponse(thread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);
    }

    public void removeThreadParticipant(int participantId,  final DataResponse<ChatThreadApiModel> networkResponse){
        showDialog();
        // The participant is identified by the path segment alone, and the updated thread comes
        // back in the reply.
        String query = "ChatApi/removeThreadParticipant/" + participantId;
        JsonPostRequest<ChatThreadApiModel, Void> request = new JsonPostRequest<ChatThreadApiModel, Void>(
                query,
                null,
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel thread) {
                        hideDialog();
                        networkResponse.onResponse(thread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        addToQueue(request);

    }

    /**
     * The silent flag is passed through to showDialog and hideDialog, and hideDialog runs on both
     * success and failure, so any dialog shown here is closed either way.
     */
    public void getThread(int threadId, final boolean silent, final DataResponse<ChatThreadApiModel> networkResponse, final Response.ErrorListener errorListener){
        showDialog(silent);
        JsonGetRequest<ChatThreadApiModel> request = new JsonGetRequest<ChatThreadApiModel>("ChatApi/GetThread/" + threadId,
                ChatThreadApiModel.class,
                new Response.Listener<ChatThreadApiModel>() {
                    @Override
                    public void onResponse(ChatThreadApiModel threads) {
                        Log.d("Network call:", "response");
                        // Dismissal uses the same silent flag as the show call so the two stay
                        // paired.
                        hideDialog(silent);
                        networkResponse.onResponse(threads);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog(silent);
                        showError();
                        // Called after showError without a null check, so callers must supply a
                        // listener.
                        errorListener.onErrorResponse(error);
                    }
                });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * lastMessageId is a cursor in the query string: thread 4 after message 120 gives
     * ChatApi/ListOldThreadMessages/4?lastMessageId=120.
     */
    public void getOldThreadMessages(int threadId, int lastMessageId, final DataResponse<ChatMessageApiModel[]> networkResponse){
        JsonGetRequest<ChatMessageApiModel[]> request = new JsonGetRequest<ChatMessageApiModel[]>(
                "ChatApi/ListOldThreadMessages/" + threadId + "?lastMessageId=" + lastMessageId,
                ChatMessageApiModel[].class,
                new Response.Listener<ChatMessageApiModel[]>() {
                    @Override
                    public void onResponse(ChatMessageApiModel[] messages) {
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(messages);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }
    /**
     * Same request form as getOldThreadMessages, but against ListThreadMessages.
     */
    public void getThreadMessages(int threadId, int lastMessageId, final DataResponse<ChatMessageApiModel[]> networkResponse){
        JsonGetRequest<ChatMessageApiModel[]> request = new JsonGetRequest<ChatMessageApiModel[]>(
                "ChatApi/ListThreadMessages/" + threadId + "?lastMessageId=" + lastMessageId,
                ChatMessageApiModel[].class,
                new Response.Listener<ChatMessageApiModel[]>() {
                    @Override
                    public void onResponse(ChatMessageApiModel[] messages) {
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(messages);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Failures are dropped: the empty error listener shows nothing, and the callback never runs.
     */
    public void getUnreadMessageCount(final DataResponse<UnreadMessagesApiModel> networkResponse){
        JsonGetRequest<UnreadMessagesApiModel> request = new JsonGetRequest<UnreadMessagesApiModel>("ChatApi/UnreadMessages/",
                UnreadMessagesApiModel.class,
                new Response.Listener<UnreadMessagesApiModel>() {
                    @Override
                    public void onResponse(UnreadMessagesApiModel unread) {
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(unread);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        addToQueue(request);
    }

    /**
     * No progress dialog is shown, and the message is sent as a JSON body. On failure, showError
     * runs first, then the caller's listener, which must be non-null.
     */
    public void sendMessage(int threadId, String message, final DataResponse<ChatMessageApiModel> networkResponse, final Response.ErrorListener errorListener){
        NewMessageApiModel newMessageApiModel = new NewMessageApiModel(threadId, message);
        JsonPostRequest<ChatMessageApiModel, NewMessageApiModel> request = new JsonPostRequest<ChatMessageApiModel, NewMessageApiModel>(
                "ChatApi/SendMessage/",
                newMessageApiModel,
                ChatMessageApiModel.class,
                new Response.Listener<ChatMessageApiModel>() {
                    @Override
                    public void onResponse(ChatMessageApiModel messageApiModel) {
                        // Success skips logging and dialog handling and forwards the returned
                        // message directly.
                        networkResponse.onResponse(messageApiModel);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                        errorListener.onErrorResponse(error);
                    }
                });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Read marker: the String reply is discarded, EmptyResponse only learns that the call
     * succeeded, and errors are ignored.
     */
    public void setThreadRead(int threadId, final EmptyResponse networkResponse){
        JsonPostEmptyResponseRequest request = new JsonPostEmptyResponseRequest( "/ChatApi/ThreadRead/" + threadId,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw String is ignored; only the arrival of a success reply matters.
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Same handling as setThreadRead, but for one message.
     */
    public void setMessageRead(int messageId, final EmptyResponse networkResponse){
        JsonPostEmptyResponseRequest request = new JsonPostEmptyResponseRequest( "/ChatApi/MessageRead/" + messageId,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Like the read markers, except that failures call showError.
     */
    public void leaveThread(int threadId, final EmptyResponse networkResponse){
        JsonPostEmptyResponseRequest request = new JsonPostEmptyResponseRequest( "/ChatApi/LeaveThread/" + threadId,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        addToQueue(request);
    }

    /**
     * Same handling as leaveThread, against the deleteThread path.
     */
    public void deleteThread(int threadId, final EmptyResponse networkResponse){
        JsonPostEmptyResponseRequest request = new JsonPostEmptyResponseRequest( "/ChatApi/deleteThread/" + threadId,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        addToQueue(request);
    }


}
