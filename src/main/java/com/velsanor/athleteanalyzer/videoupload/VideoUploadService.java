/*
 * Issues the video-upload and library-status calls to the server as Volley requests on the shared
 * NetworkRequestQueue singleton. Each method builds a relative path from its int arguments,
 * creates a JSON request with a success listener and an error listener, queues it, and returns at
 * once. Results arrive later through the callbacks. Methods that take isHidden pass it to the
 * dialog and error helpers inherited from DataService. The networkResponse callback is always
 * called without a null check, so it must be given, while errorListener is optional.
 */
package com.velsanor.athleteanalyzer.videoupload;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.network.JsonGetRequest;
import com.velsanor.athleteanalyzer.dal.network.JsonPostEmptyResponseRequest;
import com.velsanor.athleteanalyzer.dal.network.JsonPostRequest;
import com.velsanor.athleteanalyzer.dal.network.NetworkRequestQueue;
import com.velsanor.athleteanalyzer.model.api.video.HasUploadChunkApiModel;
import com.velsanor.athleteanalyzer.model.api.video.NewVideoFileApiModel;
import com.velsanor.athleteanalyzer.model.api.video.SaveVideoFileApiModel;
import com.velsanor.athleteanalyzer.model.api.video.VideoLibraryStatusApiModel;

import java.util.List;

public class VideoUploadService extends DataService {

    public VideoUploadService(Context context) {
        super(context);
    }

    /**
     * Sends the whole list as one JSON POST body and parses the reply as an array of
     * NewVideoFileApiModel, which is handed unchanged to networkResponse.
     */
    public void saveVideoFiles(List<SaveVideoFileApiModel> videos,
                               boolean isHidden,
                               final DataResponse<NewVideoFileApiModel[]> networkResponse,
                               final Response.ErrorListener errorListener){

        showDialog(isHidden);

        // No query parameters here; all of the data travels in the request body.
        String url = "VideoUploadApi/SaveVideos";

        JsonPostRequest<NewVideoFileApiModel[]> request =
                new JsonPostRequest<>(
                        url,
                        videos,
                        NewVideoFileApiModel[].class,
                        new Response.Listener<NewVideoFileApiModel[]>() {

                            @Override
                            public void onResponse(NewVideoFileApiModel[] returnedVideos) {

                                // The dialog opened above is dismissed before the caller's
                                // callback runs.
                                hideDialog(isHidden);

                                networkResponse.onResponse(returnedVideos);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                showError(isHidden);

                                // errorListener is optional; when it is null, a failure ends after
                                // showError.
                                if(errorListener!=null){

                                    errorListener.onErrorResponse(error);
                                }
                            }
                        }
                );

        // Queuing returns immediately; one of the two listeners runs later when the request
        // completes.
        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Asks the server whether one block of a file is already stored, e.g. fileId 12 and
     * blockNumber 3 give VideoUploadApi/HasUploadedChunk?fileId=12&blockNumber=3. Unlike the other
     * methods, it shows no dialog and no error display, so failures reach only errorListener, if
     * one was given.
     */
    public void hasUploadedChunk(int fileId,
                                 int blockNumber,
                                 final DataResponse<HasUploadChunkApiModel> networkResponse,
                                 final Response.ErrorListener errorListener){

        String url = "VideoUploadApi/HasUploadedChunk?fileId=" + fileId + "&blockNumber=" + blockNumber;

        JsonGetRequest<HasUploadChunkApiModel> request =
                new JsonGetRequest<>(
                        url,
                        HasUploadChunkApiModel.class,
                        new Response.Listener<HasUploadChunkApiModel>() {

                            @Override
                            public void onResponse(HasUploadChunkApiModel response) {

                                networkResponse.onResponse(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                if(errorListener!=null){

                                    errorListener.onErrorResponse(error);
                                }

                            }
                        }
                );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Fetches the library status for one user, e.g. userId 5 queries
     * VideoApi/LibraryStatus?userId=5, with the dialog shown while the request is pending.
     */
    public void getLibraryStatus(int userId, boolean isHidden, final DataResponse<VideoLibraryStatusApiModel> networkResponse,
                               final Response.ErrorListener errorListener){

        String url = "VideoApi/LibraryStatus?userId=" + userId;

        showDialog(isHidden);

        JsonGetRequest<VideoLibraryStatusApiModel> request =
                new JsonGetRequest<>(
                        url,
                        VideoLibraryStatusApiModel.class,
                        new Response.Listener<VideoLibraryStatusApiModel>() {

                            @Override
                            public void onResponse(VideoLibraryStatusApiModel response) {

                                // Here the caller's callback runs before the dialog is hidden, the
                                // reverse of the order in saveVideoFiles.
                                networkResponse.onResponse(response);

                                hideDialog(isHidden);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // On failure this method hides the dialog but calls no error
                                // display, which leaves any message to errorListener.
                                hideDialog(isHidden);

                                if(errorListener!=null){

                                    errorListener.onErrorResponse(error);
                                }

                            }
                        }
                );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);


    }

    /**
     * The id goes in the path with an empty body, e.g. recordingId 7 posts to
     * VideoUploadApi/DeleteStartedUpload/7. On failure, the service's error display runs, and then
     * errorListener if one was given.
     */
    public void deleteUpload(int recordingId,
                                boolean isHidden,
                                 final DataResponse<String> networkResponse,
                                 final Response.ErrorListener errorListener){

        // Opened before the request is built and closed in both listeners below.
        showDialog(isHidden);

        final String url = "VideoUploadApi/DeleteStartedUpload/" + recordingId;

        JsonPostEmptyResponseRequest request =
                new JsonPostEmptyResponseRequest(
                        url,
                        "",
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                // Uses the no-argument hideDialog, not the isHidden variant used
                                // by the other methods in this class.
                                hideDialog();

                                networkResponse.onResponse(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // The dialog is hidden before the error display is shown.
                                hideDialog();

                                showError(isHidden);

                                if(errorListener!=null){

                                    errorListener.onErrorResponse(error);
                                }
                            }
                        }
                );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(request);

    }

}
