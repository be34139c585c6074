/*
 * Dialog that collects text and posts it as a reply to one comment of a flow post through
 * FlowDataService. setModel supplies the post and parent comment and must be called before Save is
 * pressed. setOnReplyAddedCallback must be set before the server answers, because both are used
 * without null checks. It reuses the edit-comment layout, and onStart finds the text field and
 * gives it a reply hint.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.model.api.flow.AddFlowCommentReplyApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;

public class FragmentReplyCommentDialog extends DialogFragment {

    EditText edit_comment;
    FlowPostApiModel post;
    FlowCommentApiModel parent;

    public interface ReplyAdded {
        void onReplyAdded();
    }

    ReplyAdded callback;

    public void setOnReplyAddedCallback(ReplyAdded callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),  R.style.FlowDialogTheme);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(requireActivity().getLayoutInflater().inflate(R.layout.fragment_edit_comment, null))
                .setTitle(R.string.WriteReply)
                .setPositiveButton(R.string.Save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The text is sent exactly as typed; parent.id ties the new comment to the
                        // comment being answered.
                        AddFlowCommentReplyApiModel model = new AddFlowCommentReplyApiModel(post.id, edit_comment.getText().toString(), parent.id);
                        FlowDataService svc = new FlowDataService(getContext());
                        svc.addComment(model, new DataResponse<FlowCommentApiModel>() {
                            @Override
                            public void onResponse(FlowCommentApiModel response) {
                                // Runs only on a successful response; FragmentFlowSocial uses it
                                // to reload the post so the reply shows up.
                                callback.onReplyAdded();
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

        // The field is looked up here because the AlertDialog's content view only exists once the
        // dialog has been created and started, not while onCreateDialog is still building it.
        edit_comment = (EditText) getDialog().findViewById(R.id.edit_flow_comment);
        edit_comment.setHint(R.string.WriteReply);
    }

    public void setModel(FlowPostApiModel p, FlowCommentApiModel c) {
        post = p;
        parent = c;
    }
}
