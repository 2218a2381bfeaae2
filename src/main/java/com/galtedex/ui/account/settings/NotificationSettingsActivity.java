/*
 * Shows the user's notification settings as a list split into titled sections and sends each
 * toggle to the server. Every onResume reloads settings through settingsLoader, whose handleResult
 * groups them by group title and submits a flat list of section headers and items to the adapter.
 * Toggling an item sends a one-entry payload through settingsSender; the list is not reloaded
 * after a toggle.
 */
package com.galtedex.ui.account.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.android.R;
import com.galtedex.api.rest.RequestNotificationsSettings;
import com.galtedex.models.account.NotificationSettingsResponse;
import com.galtedex.models.account.NotificationsSettingsRequest;
import com.galtedex.models.account.RecyclerItem;
import com.galtedex.models.base.BaseResponse;

import core.app.ui.base.BaseActivity;
import core.app.ui.settings.notifications.NotificationSettingsAdapter;
import core.app.util.extensions.common.MarketActivityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class NotificationSettingsActivity extends BaseActivity {
	public static final int DEFAULT_POSITION;

	public HashMap viewCache;

	public NotificationSettingsAdapter adapter;
	/**
	 * Both requests are created once in the constructor and reused for the life of the activity.
	 */
	public final NotificationSettingsSender settingsSender;
	public final RequestNotificationsSettings settingsLoader;

	@Override
	public void initViews() {
		adapter = new NotificationSettingsAdapter(new NotificationSettingsAdapter.NotificationItemListener() {

			@Override
			public void onNotificationToggled( RecyclerItem.NotificationSetting item,boolean isChecked) {
				// The payload's "notifications" key holds a one-element list with the toggled
				// item's name and its new state.
				HashMap<String, Object> toSend = new HashMap<>();
				toSend.put("notifications", MarketActivityDao.AppUtils.listOf(new NotificationsSettingsRequest(item.getName(), isChecked)));
				NotificationSettingsActivity.this.settingsSender.execute(toSend);

			}
		});
		RecyclerView rv = (RecyclerView)this.findCachedView(R.id.recycler);
		// Vertical and not reversed.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
		rv.setLayoutManager(layoutManager);

		rv = (RecyclerView)this.findCachedView(R.id.recycler);

		NotificationSettingsAdapter settingsAdapter = this.adapter;
		rv.setAdapter(settingsAdapter);

		AppCompatImageView back = (AppCompatImageView)this.findCachedView(R.id.back_button);


		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				NotificationSettingsActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the list shows fresh server state each time the screen
		// returns to the foreground.
		this.settingsLoader.execute();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_notification_settings;
	}

	public View findCachedView(int paramInt) {
		if (this.viewCache == null)
			this.viewCache = new HashMap();
		View view = (View)this.viewCache.get(Integer.valueOf(paramInt));
		if (view == null) {
			view = findViewById(paramInt);
			this.viewCache.put(Integer.valueOf(paramInt), view);
		}
		return view;
	}

	public NotificationSettingsActivity() {
		this.settingsSender = new NotificationSettingsSender();
		this.settingsLoader = new RequestNotificationsSettings() {
			@Override
			public boolean handleResult(BaseResponse<List<? extends NotificationSettingsResponse>> response) {
				// Returns false when the response or its list is null, and the adapter keeps its
				// previous contents.
				if (response != null) {
					List<? extends NotificationSettingsResponse> settings = response.getResponse();
					if (settings != null) {
						// Group the settings by title, groups ordered by priority
						List sortedSettings = CollectionsKt.sortedWith(settings, new NotificationGroupComparator());
						Map groups = new LinkedHashMap();
						for (Object element : sortedSettings) {
							String groupTitle = ((NotificationSettingsResponse) element).getGroupTitle();
							// A null group title is a valid key here and becomes an empty section
							// header below.
							Object group = groups.get(groupTitle);
							if (group == null) {
								group = new ArrayList();
								groups.put(groupTitle, group);
							}

							((List) group).add(element);
						}

						// Each group becomes a section header followed by its items
						ArrayList items = new ArrayList();
						for (Object entryObject : groups.entrySet()) {
							Map.Entry entry = (Map.Entry) entryObject;
							String title = (String) entry.getKey();
							List groupSettings = (List) entry.getValue();
							List header = MarketActivityDao.AppUtils.listOf(new RecyclerItem.Section(title == null ? "" : title));
							// The capacity is sized from the group so the mapped models fit
							// without resizing.
							ArrayList models = new ArrayList(MarketActivityDao.AppUtils.collectionSizeOrDefault(groupSettings, 10));
							for (Object setting : groupSettings) {
								models.add(((NotificationSettingsResponse) setting).toModel());
							}

							// Each section adds its header and then its items, sorted by
							// descending item priority.
							CollectionsKt.addAll(items, CollectionsKt.plus(header, CollectionsKt.sortedWith(models, new NotificationItemComparator())));
						}

						// A copy of the built list is submitted, so later changes to items cannot
						// reach the adapter.
						adapter.submitList(CollectionsKt.toList(items));
						return true;
					}
				}

				return false;
			}
		};
	}

	static {
		DEFAULT_POSITION = 0;
	}
}
