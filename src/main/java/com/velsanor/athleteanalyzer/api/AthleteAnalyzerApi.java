/*
 * Wraps each server endpoint in a static method that either builds an ordered map of string
 * parameters or takes a JSON object, then passes it to AthleteAnalyzerApiCall for a GET or POST,
 * or to AthleteAnalyzerMPApiCall for a multipart chunk upload. Every method returns the raw
 * response text. Any exception thrown while building or sending a request gives null instead, so
 * callers must treat null as failure. Nothing is cached or shared between calls, and the calls
 * block, so they are run from background tasks such as the AsyncTask classes.
 */
package com.velsanor.athleteanalyzer.api;

import android.util.Log;

import com.velsanor.athleteanalyzer.model.Wellness;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class AthleteAnalyzerApi
{
    public static String getUserStatus()
    {
        String response = null;
        try
        {
            // No parameters are sent. On failure response stays null, and that null is what gets
            // returned.
            response = AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/UserApi/UserStatus", null);
        } catch (Exception e)
        {
        }
        return response;
    }

    public static String submitFeedback(String comment)
    {
        try {
            // LinkedHashMap keeps the parameters in the order they are put.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("comment", comment);
            return AthleteAnalyzerApiCall.postWebserviceCall("https://appserver2.training-portal.example/SupportAPI/Feedback", params);
        } catch (Exception e) {
            return null;
        }
    }

    public static String addWellnessReport(Wellness wellness)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // Each wellness value is sent as the string its getter returns. A null wellness throws
            // here, and the method returns null.
            params.put("date", wellness.getDate());
            params.put("energy", wellness.getEnergy());
            params.put("mood", wellness.getMood());
            params.put("motivation", wellness.getMotivation());
            params.put("soreness", wellness.getSoreness());
            params.put("stress", wellness.getStress());
            return AthleteAnalyzerApiCall.postWebserviceCall("https://appserver2.training-portal.example/WellnessAPI/Add", params);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVideoLibraryStatus(String userId)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // Without a user id the key is left out and an empty map is sent.
            if(userId != null)
                params.put("userId", userId);

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/VideoAPI/LibraryStatus", params);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVideoUrls(String id)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("id", id);

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/VideoAPI/GetVideoUrls", params);
        } catch (Exception e) {
            return null;
        }
    }

    // Get Upload resume
    public static String getUploadResume(String fileName, String totalSizeOfChunks)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("fileName", fileName);
            // The total size is passed through as text under the key totalSize, not
            // totalSizeOfChunks.
            params.put("totalSize", totalSizeOfChunks);

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/FileUpload/GetUploadResume", params);
        } catch (Exception e) {
            return null;
        }
    }

    public static String saveNewFile(String userId, String fileName, String totalSizeOfChunks)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The user id travels under the key id, as in the other endpoints here that take a
            // user.
            params.put("id", userId);
            params.put("fileName", fileName);
            params.put("totalSize", totalSizeOfChunks);

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/FileUpload/SaveNewFile", params);
        } catch (Exception e) {
            return null;
        }
    }

    public static String fileUpload(String fileId, File file, byte[] fileBytes, long start, long actualVideoChunkSize)
    {
        try {

            // The chunk's offset and length come from start and actualVideoChunkSize. The fileId
            // field is added before the file and its bytes, which go in the part files[]. Unlike
            // the other methods, a failure here also prints its stack trace.
            AthleteAnalyzerMPApiCall multipart = new AthleteAnalyzerMPApiCall("https://appserver2.training-portal.example/UploadHandler/FileUpload20", file, start, actualVideoChunkSize);

            multipart.addFormField("fileId", fileId);
            multipart.addFilePart("files[]", file, fileBytes);
            return multipart.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String updateVideoStatus(String fieldId)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // The argument is sent under the key fileId, with a fixed status of "4".
            params.put("fileId", fieldId);
            params.put("status", "4");

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/FileUpload/UpdateVideoStatus20", params);
        } catch (Exception e) {
            return null;
        }
    }


    // region Judo Api
    // Upsert Competition
    public static String getJudoCompetitionUpsert(JSONObject requestJsonObject)
    {
        try {
            // The JSON object is passed as it is, with no parameter map.
            return AthleteAnalyzerApiCall.postWebserviceJsonCall("https://appserver2.training-portal.example/JudoAPI/Upsert", requestJsonObject);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getJudoCompetitionList(String userId, String next, String modified)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("id", userId);

            // next and modified are optional: null or empty strings are left out, so a first-page
            // call sends only id.
            if(next != null && next.length() > 0)
                params.put("next", next);

            if(modified != null && modified.length() > 0)
                params.put("modified", modified);

            // Both the URL and the parameter map are logged at warning level before the request.
            Log.w("Api Call","Api Call > Url: "+"https://appserver2.training-portal.example/JudoAPI/List");

            Log.w("Api Call","Api Call > Param: "+params.toString());

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/JudoAPI/List", params);

        } catch (Exception e) {
            return null;
        }
    }

    // Static Competition List
    public static String getJudoCompetitionStaticList(String userId)
    {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("id", userId);

            return AthleteAnalyzerApiCall.getWebserviceCall("https://appserver2.training-portal.example/JudoAPI/Static", params);

        } catch (Exception e) {
            return null;
        }
    }
    // endregion
}
