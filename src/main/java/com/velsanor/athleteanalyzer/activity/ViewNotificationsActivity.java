/*
 * Lists the user's notifications and rebuilds the whole list from DataService each time the screen
 * resumes. For each NotificationApiModel, populateView inflates a row and shows or hides its parts
 * from the model's fields: highlighted words, time, extra text, avatar, reaction icon, close and
 * web buttons, accept and reject buttons, and a content image. Close, accept and reject each send
 * their URL through respondToNotification, which reloads the list once the server answers, so the
 * result of an action shows only after that refresh.
 */
package com.velsanor.athleteanalyzer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.notifications.NotificationApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViewNotificationsActivity extends AppCompatActivity {

	LinearLayout layout_notifications;
	TextView txt_notifications_none;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_notifications);

		layout_notifications = (LinearLayout) findViewById(R.id.layout_notifications);
		txt_notifications_none = (TextView) findViewById(R.id.txt_notifications_none);

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewNotificationsActivity.this.onBackPressed();
			}
		});

		// Left empty here; the rows are filled by loadData, which onResume calls.
		layout_notifications.removeAllViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes to the foreground, not only when it is first created.
		loadData();
	}

	@Override
	public void onBackPressed() {
		// When this screen is the only one in its task, going back would leave no app screen, so
		// the main activity is started first and the user lands there.
		if (this.isTaskRoot()) {
			Intent intent = new Intent(this, AthleteAnalyzer.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}
		super.onBackPressed();
	}

	private void loadData() {
		DataService ds = new DataService(this);


		// A null response leaves the current list untouched; it is not treated as an empty list.
		ds.getNotifications(false, false, response -> {
			if (response != null) {
				populateView(response);
			}
		});
	}

	private void populateView(NotificationApiModel[] response) {
		// Rows from an earlier load are removed first, so repeated reloads never duplicate
		// entries.
		layout_notifications.removeAllViews();
		if (response.length == 0) {
			txt_notifications_none.setVisibility(View.VISIBLE);
		} else {
			txt_notifications_none.setVisibility(View.GONE);
			for (final NotificationApiModel notificationData : response) {
				View v = getLayoutInflater().inflate(R.layout.item_notification, null);

				TextView txt_notification = (TextView) v.findViewById(R.id.txt_notification);
				if (notificationData.boldWords != null) {
					String notificationText = notificationData.text;
					for (String boldWord : notificationData.boldWords) {
						// Each bold word is wrapped in b tags wherever it appears, and the result
						// is then parsed as HTML: "Coach shared a plan" with bold word "Coach"
						// becomes "<b>Coach</b> shared a plan". Without boldWords the text is set
						// as plain text.
						notificationText = notificationText.replace(boldWord, "<b>" + boldWord + "</b>");
					}
					txt_notification.setText(Html.fromHtml(notificationText));
				} else {
					txt_notification.setText(notificationData.text);
				}

				TextView txt_notification_time = (TextView) v.findViewById(R.id.txt_notification_time);
				if (notificationData.timeAgo != null) {
					txt_notification_time.setText(notificationData.timeAgo);
				} else {
					txt_notification_time.setVisibility(View.GONE);
				}

				TextView txt_notification_extra = (TextView) v.findViewById(R.id.txt_notification_extra);
				// Null and empty extra text are both treated as absent and hide the view.
				if (notificationData.extraText != null && !notificationData.extraText.isEmpty()) {
					txt_notification_extra.setText(notificationData.extraText);
				} else {
					txt_notification_extra.setVisibility(View.GONE);
				}

				RoundedImageView img_notification = (RoundedImageView) v.findViewById(R.id.img_notification);
				if (notificationData.imageUrl != null && !notificationData.imageUrl.isEmpty()) {
					ImageUtils.showWebImage(notificationData.imageUrl, img_notification);
					// The corner radius is changed only for user notifications; all other rows
					// keep the layout's rounding.
					if (notificationData.userNotification) {
						img_notification.setCornerRadius(2.1311653E09F);
					}
				} else {
					img_notification.setVisibility(View.GONE);
				}

				ImageView img_notification_reaction = (ImageView) v.findViewById(R.id.img_notification_reaction);
				// The like icon takes precedence; the chat icon shows only for flow notifications
				// without showLike.
				if (notificationData.showLike) {
					img_notification_reaction.setVisibility(View.VISIBLE);
					img_notification_reaction.setImageResource(R.drawable.like_o);
				} else if (notificationData.type == NotificationApiModel.TYPE_FlowNotification){
					img_notification_reaction.setVisibility(View.VISIBLE);
					img_notification_reaction.setImageResource(R.drawable.chat_o);
				} else {
					img_notification_reaction.setVisibility(View.GONE);
				}

				ImageView img_close_notification = (ImageView) v.findViewById(R.id.img_close_notification);
				// Shown only when a close URL exists and the notification is not marked
				// notCloseable.
				if (notificationData.closeUrl != null && !notificationData.notCloseable) {
					img_close_notification.setVisibility(View.VISIBLE);
					img_close_notification.setOnClickListener(v1 -> respondToNotification(notificationData.closeUrl));
				} else {
					img_close_notification.setVisibility(View.GONE);
				}

				View layout_buttons_web = v.findViewById(R.id.layout_buttons_web);
				if (notificationData.viewUrl != null && notificationData.isViewOnWeb()) {
					Button btn_notification_view_web = (Button) v.findViewById(R.id.btn_notification_view_web);
					// The link joins the base from Constants.url with the notification's relative
					// viewUrl.
					btn_notification_view_web.setOnClickListener(v1 -> NavigationManager.openLink(this, Constants.url("https://my.sportsapp.example") + notificationData.viewUrl));
				} else {
					layout_buttons_web.setVisibility(View.GONE);
				}

				if (notificationData.type == NotificationApiModel.TYPE_FlowNotification) {
					// For flow notifications, tapping anywhere on the row opens the post whose id
					// is entityId.
					v.setOnClickListener(v1 -> NavigationManager.showSinglePost(this, notificationData.entityId));
				}

				View layout_buttons = v.findViewById(R.id.layout_buttons);
				// The accept URL alone decides whether both buttons appear; reject sends
				// declineUrl.
				if (notificationData.acceptUrl != null) {
					layout_buttons.setVisibility(View.VISIBLE);
					Button btn_notification_accept = (Button) v.findViewById(R.id.btn_notification_accept);
					Button btn_notification_reject = (Button) v.findViewById(R.id.btn_notification_reject);
					btn_notification_accept.setOnClickListener(v1 -> respondToNotification(notificationData.acceptUrl));
					btn_notification_reject.setOnClickListener(v1 -> respondToNotification(notificationData.declineUrl));
				} else {
					layout_buttons.setVisibility(View.GONE);
				}

				ImageView img_notification_content_image = (ImageView) v.findViewById(R.id.img_notification_content_image);
				if (notificationData.contentImageUrl != null) {
					img_notification_content_image.setVisibility(View.VISIBLE);
					ImageUtils.showWebImage(notificationData.contentImageUrl, img_notification_content_image);
				} else {
					img_notification_content_image.setVisibility(View.GONE);
				}

				layout_notifications.addView(v);
			}
		}
	}

	private void respondToNotification(String url) {
		DataService ds = new DataService(this);
		// Sends the action URL and, once a response arrives, reloads the full list from the
		// server.
		ds.sendNotificationResponse(url, response -> loadData());
	}

}
