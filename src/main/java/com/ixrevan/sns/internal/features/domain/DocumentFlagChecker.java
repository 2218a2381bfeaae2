/*
 * Reports whether any document item in a list carries flags marked as flagged, scanning in order
 * and stopping at the first such item.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentFlags;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class DocumentFlagChecker {
    public static final boolean anyItemFlagged(List<DocumentInfo.Item> items) {
        if (!(items instanceof Collection) || !items.isEmpty()) {
            Iterator<DocumentInfo.Item> iterator = items.iterator();
            while (iterator.hasNext()) {
                DocumentInfo.Item item = iterator.next();
                // Null items and items without flags are skipped instead of failing, so a list
                // holding only nulls yields false.
                RemoteDocumentFlags flags = item != null ? item.getFlags() : null;
                if (flags != null && flags.isFlagged()) {
                    return true;
                }
            }
        }
        return false;
    }
}
