/*
 * Sorts NotificationSettingsResponse items by group priority from highest to lowest, because the
 * second argument's value is compared first; other element types fail the cast.
 */
package com.galtedex.ui.account.settings;

import com.galtedex.models.account.NotificationSettingsResponse;

import core.app.util.extensions.common.MarketActivityDao;

import java.util.Comparator;

public final class NotificationGroupComparator<T> implements Comparator<T> {
	@Override
	public final int compare(Object i1, Object i2) {
		return MarketActivityDao.AppUtils.compareValues(((NotificationSettingsResponse)i2).getGroupPriority(), ((NotificationSettingsResponse)i1).getGroupPriority());
	}
}
