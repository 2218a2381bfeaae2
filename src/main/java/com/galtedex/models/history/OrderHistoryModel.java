/*
 * Items implementing this report an integer view type through getViewType.
 */
package com.galtedex.models.history;

public interface OrderHistoryModel {
    int getViewType();
}
