/*
 * A dialog that lets the user edit the text of one flow comment and sends the change through
 * FlowDataService. Callers must call setComment and setOnCommentEditedCallback before showing it.
 * onStart fills the field from the comment, and the Save handler reads the post, the comment and
 * the callback. Save picks the request type from the post, and the edited comment returned by the
 * service is passed to the callback.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.model.api.flow.EditFlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.EditFlowVideoCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;

public class FragmentEditCommentDialog extends DialogFragment {

    EditText edit_comment;
    FlowCommentApiModel comment;
    CommentEdited callback;

    /**
     * Only read for hasVideoTimeComments, which decides the request type on Save.
     */
    FlowPostApiModel post;

    public void setOnCommentEditedCallback(CommentEdited callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlowDialogTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        builder.setView(inflater.inflate(R.layout.fragment_edit_comment, null))
                .setTitle(R.string.EditComment)
                .setPositiveButton(R.string.Save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EditFlowCommentApiModel model = new EditFlowCommentApiModel(comment.id, edit_comment.getText().toString());
                        EditFlowCommentApiModel request = model;

                        // For posts with video-time comments, the request is swapped for the video
                        // variant, which also sends the comment's stored videoTime with the new
                        // text. Otherwise only the id and the text go out.
                        if (post.hasVideoTimeComments) {
                            request = new EditFlowVideoCommentApiModel(comment.id, edit_comment.getText().toString(), comment.videoTime);
                        }

                        FlowDataService dataService = new FlowDataService(getContext());

                        dataService.editComment(request, new DataResponse<FlowCommentApiModel>() {
                            @Override
                            public void onResponse(FlowCommentApiModel response) {
                                // Passes on the comment object from the response rather than the
                                // typed text.
                                callback.onCommentEdited(response);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.Cancel, null);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout given to setView is looked up here, after DialogFragment has shown the dialog
        // built in onCreateDialog, because that is when the inflated content is attached to it.
        edit_comment = getDialog().findViewById(R.id.edit_flow_comment);
        populateView();
    }

    public void setComment(FlowCommentApiModel commentApiModel, FlowPostApiModel flowPostApiModel) {
        comment = commentApiModel;
        post = flowPostApiModel;
    }

    private void populateView() {
        // Prefills the field with the stored comment text each time onStart runs.
        edit_comment.setText(comment.comment);
    }

    public interface CommentEdited {
        void onCommentEdited(FlowCommentApiModel comment);
    }
}
