/*
 * Wraps the app's flow endpoints as asynchronous Volley requests: listing and fetching posts,
 * adding, editing and deleting comments, reacting to posts and comments, listing friends, and
 * saving or deleting posts. Each method builds an endpoint path, creates a typed JSON request
 * whose success listener passes the parsed model to the caller's DataResponse or EmptyResponse,
 * and adds it to the singleton NetworkRequestQueue built from the inherited context. Several
 * methods call the inherited showDialog before the request and hideDialog in the listener. Most
 * error listeners call the inherited showError, and the caller's callback is then not invoked.
 */
package com.velsanor.athleteanalyzer.dal;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.dal.network.JsonGetRequest;
import com.velsanor.athleteanalyzer.dal.network.JsonPostEmptyResponseRequest;
import com.velsanor.athleteanalyzer.dal.network.typed.JsonPostRequest;
import com.velsanor.athleteanalyzer.dal.network.NetworkRequestQueue;
import com.velsanor.athleteanalyzer.model.api.flow.AddFlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.EditFlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentReactionApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowFriendsApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowReactionApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.SharePostApiModel;

public class FlowDataService extends DataService {
    public FlowDataService(Context context) {
        super(context);
    }

    /**
     * Passes -1 for both paging values, so the request always gets the first page, filtered only
     * by type and user.
     */
    public void ListFlow(int selectedAthleteId, int searchType, final DataResponse<FlowPostApiModel[]> response) {
        ListFlow(selectedAthleteId, searchType, -1, -1, response);
    }

    /**
     * Builds the query from whichever filters are set and treats -1 (or any lower value) as unset.
     * For example, from=500, lastId=42, searchType=2 and selectedAthleteId=7 give
     * "FlowApi/List?from=500&lastId=42&type=2&userId=7". With from=-1, searchType=-1 and
     * selectedAthleteId=7 the path is "FlowApi/List?userId=7". With all values at -1 it stays
     * "FlowApi/List".
     */
    public void ListFlow(int selectedAthleteId, int searchType, long from, int lastId, final DataResponse<FlowPostApiModel[]> networkResponse) {
        String endpointUrl = "FlowApi/List";
        // Paging needs both cursor values above zero. If only one is set, or lastId is 0, both are
        // dropped and the first page is requested. The first parameter opens the query with "?"
        // and each later one is joined with "&".
        if (lastId > 0 && from > 0) {
            endpointUrl = "FlowApi/List?from=" + from + "&lastId=" + lastId;
            // A type of 0 is a real filter here, because only values of -1 or below are left out.
            if (searchType > -1) {
                endpointUrl += "&type=" + searchType;
            }
            if (selectedAthleteId > -1) {
                endpointUrl += "&userId=" + selectedAthleteId;
            }
        } else if (searchType > -1) {
            endpointUrl = "FlowApi/List?type=" + searchType;
            if (selectedAthleteId > -1) {
                endpointUrl += "&userId=" + selectedAthleteId;
            }
        } else if (selectedAthleteId > -1) {
            endpointUrl = "FlowApi/List?userId=" + selectedAthleteId;
        }

        // The response is parsed as an array of posts and passed to the caller unchanged, and it
        // may be empty.
        JsonGetRequest req = new JsonGetRequest<FlowPostApiModel[]>(endpointUrl, FlowPostApiModel[].class,
                new Response.Listener<FlowPostApiModel[]>() {
                    @Override
                    public void onResponse(FlowPostApiModel[] response) {
                        Log.d("Network call:", "response");
                        networkResponse.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller's networkResponse is not called on failure, so callers that wait for
                // a result get no signal beyond the shared error display.
                showError();
            }
        });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Fetches one post by reusing the list endpoint with an id filter and taking the first element
     * of the returned array. Failures go to the caller's errorResponse instead of showError.
     */
    public void getPost(int postId, final DataResponse<FlowPostApiModel> networkResponse, Response.ErrorListener errorResponse) {
        String endpointUrl = "FlowApi/List?id=" + postId;
        JsonGetRequest req = new JsonGetRequest<FlowPostApiModel[]>(endpointUrl, FlowPostApiModel[].class,
                new Response.Listener<FlowPostApiModel[]>() {
                    @Override
                    public void onResponse(FlowPostApiModel[] response) {
                        Log.d("Network call:", "response");
                        // A null or empty array counts as "not found". The caller's error listener
                        // then gets null instead of a VolleyError, so it must handle a null
                        // argument.
                        if (response != null && response.length > 0) {
                            networkResponse.onResponse(response[0]);
                        } else {
                            errorResponse.onErrorResponse(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponse.onErrorResponse(error);
            }
        });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Like the overload above, but a missing post produces no callback at all, and network errors
     * go to showError.
     */
    public void getPost(int postId, final DataResponse<FlowPostApiModel> networkResponse) {
        String endpointUrl = "FlowApi/List?id=" + postId;
        JsonGetRequest req = new JsonGetRequest<FlowPostApiModel[]>(endpointUrl, FlowPostApiModel[].class,
                new Response.Listener<FlowPostApiModel[]>() {
                    @Override
                    public void onResponse(FlowPostApiModel[] response) {
                        Log.d("Network call:", "response");
                        if (response != null && response.length > 0) {
                            networkResponse.onResponse(response[0]);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Posts the new comment as the JSON body and returns the saved comment parsed from the
     * response. The dialog shown here is hidden only in the success listener.
     */
    public void addComment(AddFlowCommentApiModel comment, final DataResponse<FlowCommentApiModel> networkResponse) {
        showDialog();
        JsonPostRequest req = new JsonPostRequest<FlowCommentApiModel, AddFlowCommentApiModel>("FlowApi/AddComment", comment, FlowCommentApiModel.class,
                new Response.Listener<FlowCommentApiModel>() {
                    @Override
                    public void onResponse(FlowCommentApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }


    /**
     * Same flow as addComment, against the edit endpoint, with the edited comment as the body.
     */
    public void editComment(EditFlowCommentApiModel comment, final DataResponse<FlowCommentApiModel> networkResponse) {
        showDialog();
        JsonPostRequest req = new JsonPostRequest<FlowCommentApiModel, EditFlowCommentApiModel>("FlowApi/EditComment", comment, FlowCommentApiModel.class,
                new Response.Listener<FlowCommentApiModel>() {
                    @Override
                    public void onResponse(FlowCommentApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Sends the post id in the path and the reaction type as a query parameter with a null body,
     * then parses the reply into a FlowReactionApiModel. No dialog is shown for reactions.
     */
    public void addReaction(int postId, int type, final DataResponse<FlowReactionApiModel> networkResponse) {
        String endpointUrl = "/FlowApi/AddReaction/" + postId + "?type=" + type;

        JsonPostRequest req = new JsonPostRequest<FlowReactionApiModel, Object>(endpointUrl, null, FlowReactionApiModel.class,
                new Response.Listener<FlowReactionApiModel>() {
                    @Override
                    public void onResponse(FlowReactionApiModel response) {
                        networkResponse.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Same pattern as addReaction, for a comment. The success listener calls hideDialog even
     * though this method does not call showDialog.
     */
    public void addCommentReaction(int commentId, int type, final DataResponse<FlowCommentReactionApiModel> networkResponse) {
        String endpointUrl = "/FlowApi/AddCommentReaction/" + commentId + "?type=" + type;

        JsonPostRequest req = new JsonPostRequest<FlowCommentReactionApiModel, Object>(endpointUrl, null, FlowCommentReactionApiModel.class,
                new Response.Listener<FlowCommentReactionApiModel>() {
                    @Override
                    public void onResponse(FlowCommentReactionApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Uses the empty-response request type because the server reply carries no model. The dialog
     * is hidden on both success and failure before the caller is notified or the error is shown.
     */
    public void deleteComment(int commentId, final EmptyResponse networkResponse) {
        String endpointUrl = "/FlowApi/DeleteComment/" + commentId;

        showDialog();
        JsonPostEmptyResponseRequest req = new JsonPostEmptyResponseRequest(endpointUrl, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                showError();
            }
        });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Fire-and-forget: both listeners are empty, so the caller gets no result and failures are
     * silent.
     */
    public void closeNotifications(int postId) {
        String endpointUrl = "/FlowApi/CloseNotificationsForPost/" + postId;

        JsonPostEmptyResponseRequest req = new JsonPostEmptyResponseRequest(endpointUrl, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Fetches the friends model in a single request with no paging or parameters.
     */
    public void listFriends(final DataResponse<FlowFriendsApiModel> networkResponse) {
        showDialog();
        JsonGetRequest req = new JsonGetRequest<FlowFriendsApiModel>("FlowApi/ListFriends", FlowFriendsApiModel.class,
                new Response.Listener<FlowFriendsApiModel>() {
                    @Override
                    public void onResponse(FlowFriendsApiModel response) {
                        Log.d("Network call:", "response");
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Sends the post as the body of one endpoint that serves both create and update. The raw
     * response string goes to the caller unparsed.
     */
    public void upsertPost(SharePostApiModel post, final DataResponse<String> networkResponse) {
        showDialog();
        JsonPostEmptyResponseRequest req = new JsonPostEmptyResponseRequest("FlowApi/UpsertPost", post, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                networkResponse.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError();
            }
        });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Mirrors deleteComment for a whole post, hiding the dialog on both outcomes.
     */
    public void deletePost(int postId, final EmptyResponse networkResponse) {
        String endpointUrl = "/FlowApi/DeletePost/" + postId;

        showDialog();
        JsonPostEmptyResponseRequest req = new JsonPostEmptyResponseRequest(endpointUrl, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                showError();
            }
        });
        NetworkRequestQueue.getInstance(context).addToRequestQueue(req);
    }
}
