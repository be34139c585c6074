/*
 * Shows one flow post's comment thread and like summary, and lets the user like the post and add,
 * edit, delete, reply to and like comments through FlowDataService. onCreateView binds the views
 * and listeners, then calls populateView, which clears the comment list and rebuilds it from the
 * held post. reload and loadPost swap in a new post and rebuild the same way, so edits, deletes
 * and replies refresh the whole thread rather than a single row. The host sets parent (needed when
 * sending comments on time-comment posts), the click callback (needed when a comment's video time
 * is tapped) and, for multi-video posts, currentVideo. Playback position arrives in milliseconds
 * through setCurrentVideoProgress.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.fragments.BaseFragment;
import com.velsanor.athleteanalyzer.model.api.flow.AddFlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.AddFlowSubExternalVideoCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.AddFlowVideoCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentReactionApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowReactionApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FragmentFlowSocial extends BaseFragment {

    /**
     * The post being shown; reload and loadPost replace it, and a successful like changes its
     * reactions and hasReacted in place.
     */
    FlowPostApiModel post;
    LinearLayout layout_comments;
    LinearLayout layout_post_reactions;
    LinearLayout layout_current_video_time;
    TextView txt_current_video_time;

    View btn_send_comment;
    EditText edit_new_comment;
    TextView txt_post_like;
    ImageView img_post_like;
    TextView txt_post_comment;
    ImageView img_post_comment;
    TextView txt_flow_comment_likes;

    /**
     * Set through setCurrentVideo; when it is non-null on a multi-video post with time comments,
     * new comments are tagged with its subExternalId.
     */
    FlowPostApiModel.MultiVideoFlowApiModel currentVideo;

    /**
     * Fired when the video-time area of a comment row is tapped, passing that comment to the host.
     */
    public interface VideoCommentClicked {
        void onCommentClicked(FlowCommentApiModel c);
    }

    FragmentFlowPost parent;
    VideoCommentClicked callback;

    /**
     * The post is passed in directly and must be non-null, since populateView reads its fields as
     * soon as the view is created.
     */
    public FragmentFlowSocial(FlowPostApiModel post) {
        this.post = post;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow_social, null);

        layout_comments = (LinearLayout) view.findViewById(R.id.layout_comments);
        edit_new_comment = (EditText) view.findViewById(R.id.edit_new_comment);
        btn_send_comment = view.findViewById(R.id.btn_send_comment);
        txt_post_like = (TextView) view.findViewById(R.id.txt_post_like);
        img_post_like = (ImageView) view.findViewById(R.id.img_post_like);
        txt_post_comment = (TextView) view.findViewById(R.id.txt_post_comment);
        img_post_comment = (ImageView) view.findViewById(R.id.img_post_comment);
        txt_flow_comment_likes = (TextView) view.findViewById(R.id.txt_flow_comment_likes);
        layout_post_reactions = (LinearLayout) view.findViewById(R.id.layout_post_reactions);
        txt_current_video_time = (TextView) view.findViewById(R.id.txt_current_video_time);
        layout_current_video_time = (LinearLayout) view.findViewById(R.id.layout_current_video_time);

        // Blank input is ignored, and the field is cleared before the request goes out. The
        // returned comment is appended to the end of layout_comments by addComment, without
        // reloading the post.
        btn_send_comment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                String commentText = edit_new_comment.getText().toString();
                if (commentText.length() > 0) {
                    edit_new_comment.setText("");
                    AddFlowCommentApiModel model = new AddFlowCommentApiModel(post.id, commentText);
                    // The model type depends on the post. With time comments, multi-video and a
                    // current video set, the comment carries parent's video time and the sub-video
                    // id. With time comments alone it carries only the time. Otherwise it stays a
                    // plain comment.
                    if (post.hasVideoTimeComments && post.hasMultiVideo && currentVideo != null) {
                        model = new AddFlowSubExternalVideoCommentApiModel(post.id, commentText, parent.getVideoTime(), currentVideo.subExternalId);
                    } else if (post.hasVideoTimeComments) {
                        model = new AddFlowVideoCommentApiModel(post.id, commentText, parent.getVideoTime());
                    }

                    FlowDataService svc = new FlowDataService(getContext());
                    svc.addComment(model, new DataResponse<FlowCommentApiModel>() {
                        @Override
                        public void onResponse(FlowCommentApiModel response) {
                            addComment(response);
                        }
                    });
                }
            }
        });

        // Sends a reaction of type 0 only if the post has not been reacted to yet. On success it
        // appends the reaction, sets hasReacted so later taps do nothing, and redraws the post's
        // like summary.
        final View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!post.hasReacted) {
                    FlowDataService svc = new FlowDataService(getContext());
                    svc.addReaction(post.id, 0, new DataResponse<FlowReactionApiModel>() {
                        @Override
                        public void onResponse(FlowReactionApiModel response) {
                            if (post.reactions == null)
                                post.reactions = new ArrayList<>();
                            post.reactions.add(response);
                            post.hasReacted = true;
                            updatePostReactions(post);
                        }
                    });
                }
            }
        };

        img_post_like.setOnClickListener(likeClickListener);
        txt_post_like.setOnClickListener(likeClickListener);

        // Tapping the comment icon or label moves focus to the input field and asks for the soft
        // keyboard.
        final View.OnClickListener commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_new_comment.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit_new_comment, InputMethodManager.SHOW_IMPLICIT);
            }
        };

        img_post_comment.setOnClickListener(commentClickListener);
        txt_post_comment.setOnClickListener(commentClickListener);

        populateView();

        return view;
    }

    /**
     * Called by the host with an already fetched post; it rebuilds everything from it.
     */
    public void reload(FlowPostApiModel freshPost) {
        post = freshPost;
        populateView();
    }

    /**
     * Fetches the post again by id and rebuilds from the response. The edit, delete and reply
     * callbacks use this so the thread matches the server.
     */
    private void loadPost() {
        FlowDataService svc = new FlowDataService(getContext());
        svc.getPost(post.id, new DataResponse<FlowPostApiModel>() {
            @Override
            public void onResponse(FlowPostApiModel response) {
                post = response;
                populateView();
            }
        });
    }

    private void populateView() {
        // addComment only appends rows, so the old rows must be removed first; otherwise each
        // rebuild would repeat the whole thread.
        layout_comments.removeAllViews();
        addComments(post.comments);
        updatePostReactions(post);
        if (post.hasVideoTimeComments)
            layout_current_video_time.setVisibility(View.VISIBLE);
        else
            layout_current_video_time.setVisibility(View.GONE);
    }

    /**
     * Accepts null as "no comments". Because addComment recurses into replies, rows come out
     * depth-first: each comment is followed by its replies before the next comment.
     */
    private void addComments(List<FlowCommentApiModel> comments) {
        if (comments != null) {
            for (FlowCommentApiModel model : comments) {
                addComment(model);
            }
        }
    }

    /**
     * Inflates one comment row, fills in text, date, author and avatar, and wires the like, edit,
     * delete, reply and video-time actions. It then appends the row and afterwards its replies.
     */
    private void addComment(final com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel flowComment) {
        final Context context = getContext();
        final View view = getLayoutInflater().inflate(R.layout.item_flow_comment, null);

        TextView text = (TextView) view.findViewById(R.id.txt_flow_comment);
        text.setText(flowComment.comment);

        TextView time = (TextView) view.findViewById(R.id.txt_flow_comment_time_ago);
        time.setText(flowComment.date);

        TextView person = (TextView) view.findViewById(R.id.txt_flow_comment_owner);
        person.setText(flowComment.author);

        ImageView personImage = (ImageView) view.findViewById(R.id.img_flow_comment_owner);
        // The avatar is only loaded when a URL is present; otherwise the image view keeps whatever
        // the layout gives it.
        if (flowComment.authorImageUrl != null)
            ImageUtils.showWebImage(flowComment.authorImageUrl, personImage);

        TextView txt_flow_comment_like = updateReactions(flowComment, view);

        ImageView commentImage = (ImageView) view.findViewById(R.id.img_flow_comment_image);
        // Only the first attached image is shown; tapping it opens it full screen with the comment
        // text as caption. A non-null but empty list leaves the image view's visibility as the
        // layout set it.
        if (flowComment.images != null) {
            if (!flowComment.images.isEmpty()) {
                final FlowCommentApiModel.FlowCommentImageApiModel first = flowComment.images.get(0);
                commentImage.setVisibility(View.VISIBLE);
                ImageUtils.showWebImage(first.url, commentImage);
                commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationManager.showImage(getActivity(), first.url, flowComment.comment);
                    }
                });
            }
        } else {
            commentImage.setVisibility(View.GONE);
        }

        // A comment's like button appears only if the user has not reacted. On success the
        // reaction is added and the same row's summary is redrawn through updateReactions.
        // hasReacted is set and the button is hidden, so the comment can be liked only once from
        // this row.
        if (!flowComment.hasReacted) {
            txt_flow_comment_like.setVisibility(View.VISIBLE);
            txt_flow_comment_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlowDataService svc = new FlowDataService(context);
                    svc.addCommentReaction(flowComment.id, 0, new DataResponse<FlowCommentReactionApiModel>() {
                        @Override
                        public void onResponse(FlowCommentReactionApiModel response) {
                            Log.d("Flow", "liked");
                            if (flowComment.reactions == null)
                                flowComment.reactions = new ArrayList<>();
                            flowComment.reactions.add(response);
                            updateReactions(flowComment, view);
                            flowComment.hasReacted = true;
                            txt_flow_comment_like.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            txt_flow_comment_like.setVisibility(View.GONE);
        }

        ImageView img_edit_comment = (ImageView) view.findViewById(R.id.img_flow_edit_comment);
        ImageView img_delete_comment = (ImageView) view.findViewById(R.id.img_flow_delete_comment);
        // Edit and delete are offered only when canEdit is true. Both refetch the whole post when
        // they finish, instead of patching this row.
        if (flowComment.canEdit) {
            img_edit_comment.setVisibility(View.VISIBLE);
            img_delete_comment.setVisibility(View.VISIBLE);
            img_edit_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentEditCommentDialog dialog = new FragmentEditCommentDialog();
                    dialog.setComment(flowComment, post);
                    dialog.setOnCommentEditedCallback(new FragmentEditCommentDialog.CommentEdited() {
                        @Override
                        public void onCommentEdited(FlowCommentApiModel comment) {
                            loadPost();
                        }
                    });
                    dialog.show(getFragmentManager(), "editComment");
                }
            });
            img_delete_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion only starts after the user confirms with Yes; No just closes the
                    // dialog.
                    new AlertDialog.Builder(context).setTitle(R.string.Delete)
                            .setMessage(R.string.ConfirmDeleteGeneral)
                            .setIcon(R.drawable.ic_option_delete)
                            .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    FlowDataService svc = new FlowDataService(getContext());
                                    svc.deleteComment(flowComment.id, new EmptyResponse() {
                                        @Override
                                        public void onResponse() {
                                            loadPost();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });
        } else {
            img_edit_comment.setVisibility(View.GONE);
            img_delete_comment.setVisibility(View.GONE);
        }

        final View video_time_field = view.findViewById(R.id.flow_video_comment_time);
        final TextView video_time = (TextView) view.findViewById(R.id.txt_video_time);
        TextView txt_flow_comment_reply = (TextView) view.findViewById(R.id.txt_flow_comment_reply);
        // A positive parrentCommentId marks a reply. Replies get no reply button, so nesting stays
        // one level deep from this screen. They also show an indent spacer and an avatar shrunk to
        // 60%. The int *= double narrows back to int, so a 50 px avatar becomes 30 and a 45 px one
        // becomes 27 (27.0 truncated). Each row is freshly inflated, so the shrink happens once
        // per row.
        if (flowComment.parrentCommentId > 0) {
            txt_flow_comment_reply.setVisibility(View.GONE);
            view.findViewById(R.id.flow_reply_space).setVisibility(View.VISIBLE);
            personImage.getLayoutParams().height *= 0.6;
            personImage.getLayoutParams().width *= 0.6;
            personImage.requestLayout();
        } else {
            txt_flow_comment_reply.setVisibility(View.VISIBLE);
            txt_flow_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentReplyCommentDialog dialog = new FragmentReplyCommentDialog();
                    dialog.setModel(post, flowComment);
                    dialog.setOnReplyAddedCallback(new FragmentReplyCommentDialog.ReplyAdded() {
                        @Override
                        public void onReplyAdded() {
                            loadPost();
                        }
                    });
                    dialog.show(getFragmentManager(), "replyComment");
                }
            });
        }

        // On time-comment posts every row gets a tappable time area that reports the comment
        // through callback. Replies hide the time text but the area stays clickable. videoTime is
        // formatted by the same helper that setCurrentVideoProgress feeds with milliseconds
        // divided by 1000.
        if (post.hasVideoTimeComments) {
            video_time_field.setVisibility(View.VISIBLE);
            if (flowComment.parrentCommentId > 0)
                video_time.setVisibility(View.GONE);
            video_time.setText(TextUtils.formatVideoTIme(flowComment.videoTime));
            video_time_field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCommentClicked(flowComment);
                }
            });
        } else {
            video_time_field.setVisibility(View.GONE);
        }

        // The row is added before its replies so the replies sit directly beneath it.
        layout_comments.addView(view);

        if (flowComment.replies != null) {
            addComments(flowComment.replies);
        }
    }

    /**
     * Redraws a comment row's like summary and returns that row's like button so addComment can
     * wire it. The summary names the first reactor and counts the rest, so reactions by A, B and C
     * show "A +2". Each call replaces the summary's click listener, so the dialog always shows the
     * current list.
     */
    private TextView updateReactions(final com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel c, View view) {
        ImageView commentLikeIcon = (ImageView) view.findViewById(R.id.img_flow_comment_like);
        TextView txt_flow_comment_likes = (TextView) view.findViewById(R.id.txt_flow_comment_likes);
        TextView txt_flow_comment_like = (TextView) view.findViewById(R.id.txt_flow_comment_like);
        if (c.reactions != null && !c.reactions.isEmpty()) {
            commentLikeIcon.setVisibility(View.VISIBLE);
            txt_flow_comment_likes.setVisibility(View.VISIBLE);
            String text = c.reactions.get(0).author;
            if (c.reactions.size() > 1) {
                text += " +" + (c.reactions.size()-1);
            }
            txt_flow_comment_likes.setText(text);
            txt_flow_comment_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentFlowReactionsDialog dialog = new FragmentFlowReactionsDialog();
                    // The reactions are copied element by element because a List of
                    // FlowCommentReactionApiModel cannot be passed where a List of
                    // FlowReactionApiModel is expected, even though each element is assignable to
                    // it.
                    List<FlowReactionApiModel> list = new LinkedList<>();
                    for (FlowCommentReactionApiModel model : c.reactions) {
                        list.add(model);
                    }
                    dialog.setReactions(list);
                    dialog.show(getFragmentManager(), "commentReactions");
                }
            });
        } else {
            commentLikeIcon.setVisibility(View.GONE);
            txt_flow_comment_likes.setVisibility(View.GONE);
        }
        return txt_flow_comment_like;
    }

    /**
     * Same summary format as for comments, but for the post itself. It writes to the
     * fragment-level txt_flow_comment_likes and shows or hides the whole layout_post_reactions
     * block.
     */
    private void updatePostReactions(final FlowPostApiModel c) {
        if (c.reactions != null && !c.reactions.isEmpty()) {
            layout_post_reactions.setVisibility(View.VISIBLE);
            String text = c.reactions.get(0).author;
            if (c.reactions.size() > 1) {
                text += " +" + (c.reactions.size()-1);
            }
            txt_flow_comment_likes.setText(text);
            txt_flow_comment_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentFlowReactionsDialog dialog = new FragmentFlowReactionsDialog();
                    List<FlowReactionApiModel> list = new LinkedList<>();
                    for (FlowReactionApiModel model : c.reactions) {
                        list.add(model);
                    }
                    dialog.setReactions(list);
                    dialog.show(getFragmentManager(), "commentReactions");
                }
            });
        } else {
            layout_post_reactions.setVisibility(View.GONE);
        }
    }

    public void setCurrentVideo(FlowPostApiModel.MultiVideoFlowApiModel v) {
        currentVideo = v;
    }

    public void setParent(FragmentFlowPost fragmentFlowPost) {
        parent = fragmentFlowPost;
    }

    /**
     * position is in milliseconds and integer division turns it into whole seconds, so 65400
     * becomes 65 before formatting.
     */
    public void setCurrentVideoProgress(int position) {
        Log.d("progress", ""+position);
        txt_current_video_time.setText(TextUtils.formatVideoTIme(position/1000));
    }

    /**
     * Must be set before a time-comment row is tapped, since the click handler calls it without a
     * null check.
     */
    public void setOnCommentClickedCallback(VideoCommentClicked callback) {
        this.callback = callback;
    }
}
