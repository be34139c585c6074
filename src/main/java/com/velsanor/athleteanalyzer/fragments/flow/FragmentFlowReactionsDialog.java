/*
 * Lists who reacted to a flow post, one row per reaction with the author's name and picture.
 * setReactions must be called before the dialog starts, because onStart binds the container and
 * populateView iterates the list. An empty list yields a dialog with no rows.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.flow.FlowReactionApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;

import java.util.List;

public class FragmentFlowReactionsDialog extends DialogFragment {

    List<FlowReactionApiModel> reactions;

    LinearLayout layout_reactions;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlowDialogTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        builder.setView(inflater.inflate(R.layout.fragment_flow_reactions, null))
                .setTitle("")
                .setNeutralButton(R.string.Close, null);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        layout_reactions = getDialog().findViewById(R.id.layout_reactions);
        populateView();
    }

    public void setReactions(List<FlowReactionApiModel> reactionApiModels) {
        reactions = reactionApiModels;
    }

    private void populateView() {
        // Clearing keeps rows from piling up when onStart runs again.
        layout_reactions.removeAllViews();

        for (FlowReactionApiModel model : reactions) {
            View view = getDialog().getLayoutInflater().inflate(R.layout.item_flow_reaction, null);

            ImageView img_user = view.findViewById(R.id.img_flow_reaction_user);
            TextView txt_user = view.findViewById(R.id.txt_flow_reaction_user);

            txt_user.setText(model.author);

            // Authors without an image URL get their image view hidden, so the row shows the name
            // alone.
            if (model.authorImageUrl != null) {
                ImageUtils.showWebImage(model.authorImageUrl, img_user);
            } else {
               img_user.setVisibility(View.GONE);
            }

            layout_reactions.addView(view);
        }
    }
}
