/*
 * Sorts RecyclerItem.NotificationSetting items by priority from highest to lowest, because the
 * arguments are compared in reversed order.
 */
package com.galtedex.ui.account.settings;

import com.galtedex.models.account.RecyclerItem;

import core.app.util.extensions.common.MarketActivityDao;

import java.util.Comparator;

public final class NotificationItemComparator<T> implements Comparator<T> {
	@Override
	public final int compare(Object i1, Object i2) {
		return MarketActivityDao.AppUtils.compareValues(((RecyclerItem.NotificationSetting)i2).getPriority(), ((RecyclerItem.NotificationSetting)i1).getPriority());
	}
}
