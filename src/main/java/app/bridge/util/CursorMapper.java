/*
 * Converts cursor offsets between a text field's original and transformed text, and flattens a
 * Firebase RemoteMessage into a React Native WritableMap. transformOffset reads a
 * TransformationMapping, if there is one, through an ObservableValue. It treats the mapped results
 * as longs whose high and low 32 bits form a range, classifies the edit as one of four kinds, and
 * returns a position with a wedge affinity. toWritableMap copies header fields, data pairs, TTL,
 * sent time, both priorities and an optional notification block. It adds each string field only
 * when it is non-null. The two methods share no state.
 */
package app.bridge.util;

import android.net.Uri;
import android.os.BaseBundle;

import androidx.compose.foundation.text.input.internal.IndexTransformationType;
import androidx.compose.foundation.text.input.internal.WedgeAffinity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.core.MappingHolder;
import app.core.TransformationMapping;
import app.ranges.FillStatements;
import app.ranges.LongHolder;
import app.runtime.ObservableValue;

import kotlin.NoWhenBranchMatchedException;

public abstract class CursorMapper {

    public static final long transformOffset(final int offset, final int selectionStart, final androidx.compose.foundation.text.input.internal.n_2 tts) {
        // An offset of -1 skips all mapping. The result has selectionStart in the high 32 bits and
        // 0xffffffff in the low 32 bits, because & binds tighter than | and masking -1 keeps every
        // low bit set.
        if (offset == (-1)) {
            return (long) selectionStart << 32 | 0xffffffffL & -1;
        }

        // Any offset past selectionStart counts as the end of the selection. For example,
        // selectionStart 3 with offset 7 gives true, and offset 3 gives false.
        final boolean isSelectionEnd = offset > selectionStart;

        final ObservableValue mappingState = tts.c;
        MappingHolder mappingHolder;
        final TransformationMapping tm;
        // When there is no observable state, or it holds null, tm stays null and the offset is
        // used unchanged through FillStatements.map(offset, offset).
        if (mappingState != null && (mappingHolder = (MappingHolder) mappingState.getValue()) != null) {
            tm = mappingHolder.mapping;
        } else {
            tm = null;
        }

        final long transformedInput = tm != null ? tm.transform(offset, false) : FillStatements.map(offset, offset);
        final long transformed = tts.f(transformedInput);

        // Both longs are tested with LongHolder.isNothing, and the two answers alone decide which
        // case applies below.
        final boolean isEmptySelection = LongHolder.isNothing(transformedInput);
        final boolean isEmptyResult = LongHolder.isNothing(transformed);

        // Both tests true gives Untransformed, both false gives Replacement, only transformedInput
        // being nothing gives Insertion, and only transformed being nothing gives Deletion.
        final IndexTransformationType transformType = isEmptySelection && isEmptyResult ? IndexTransformationType.Untransformed : !isEmptySelection && !isEmptyResult ? IndexTransformationType.Replacement
                : isEmptySelection ? IndexTransformationType.Insertion : IndexTransformationType.Deletion;

        switch(transformType) {
            case Untransformed:
                // Untouched text keeps the offset. A selection end takes Start affinity and any
                // other offset takes End.
                return PickerContent.map(offset, isSelectionEnd ? WedgeAffinity.Start : WedgeAffinity.End);
            case Replacement:
                if(isSelectionEnd) {
                    // A replacement snaps the end to the low half of transformed and the start to
                    // the high half. For example, transformed = (5L << 32) | 9 gives 9 with Start
                    // for an end, and 5 with End otherwise.
                    return PickerContent.map((int) (transformed & (-1&4294967295L)), WedgeAffinity.Start);
                }
                return PickerContent.map((int) (transformed >> 32), WedgeAffinity.End);
            case Insertion:
                if(isSelectionEnd) {
                    // At an insertion, an end equal to the range's high half stays where it is
                    // with Start affinity. Any other end moves to the low half with End.
                    if(offset == ((int) (transformed >> 32))) {
                        return PickerContent.map(offset, WedgeAffinity.Start);
                    } else {
                        return PickerContent.map((int) (transformed & (-1&4294967295L)), WedgeAffinity.End);
                    }
                }

                // A start mirrors this: if it equals the low half it stays with End affinity,
                // otherwise it moves to the high half with Start.
                if(offset == ((int) (transformed & (-1&4294967295L)))) {
                    return PickerContent.map(offset, WedgeAffinity.End);
                }

                return PickerContent.map((int) (transformed >> 32), WedgeAffinity.Start);
            case Deletion:
                // Deletion returns the raw offset in the high 32 bits with all low bits set, the
                // same packing as the -1 case, and does not call PickerContent.map.
                return (long) offset << 32 | 0xffffffffL & -1;
            default:
                // Reached only if transformType is none of the four handled values, and the
                // ternary above assigns only those four.
                throw new NoWhenBranchMatchedException();
        }
    }

    public static WritableMap toWritableMap(RemoteMessage message) {
        WritableMap pushNotification = Arguments.createMap();
        BaseBundle bundle = message.a;
        WritableMap dataBundle = Arguments.createMap();

        // Each header is read from the bundle by its wire key and stored under a camelCase name,
        // only when getString returns non-null. Absent keys are left out rather than stored as
        // null.
        if (bundle.getString("collapse_key") != null) {
            pushNotification.putString("collapseKey", bundle.getString("collapse_key"));
        }
        if (bundle.getString("from") != null) {
            pushNotification.putString("from", bundle.getString("from"));
        }
        if (bundle.getString("google.to") != null) {
            pushNotification.putString("to", bundle.getString("google.to"));
        }
        if (message.e() != null) {
            pushNotification.putString("messageId", message.e());
        }
        if (bundle.getString("message_type") != null) {
            pushNotification.putString("messageType", bundle.getString("message_type"));
        }
        // Every data pair is copied as a string. The data map is attached even when it has no
        // entries.
        if (message.b().size() > 0) {
            for (Map.Entry<String, String> entry : ((Map<String, String>) message.b()).entrySet()) {
                dataBundle.putString(entry.getKey(), entry.getValue());
            }
        }
        pushNotification.putMap("data", dataBundle);

        int ttl = 0;
        // google.ttl may be an Integer or a numeric String. A missing key, any other type, or an
        // unparsable string leaves ttl at 0.
        Object ttlObj = bundle.get("google.ttl");
        if (ttlObj instanceof Integer) {
            ttl = (Integer) ttlObj;
        } else if (ttlObj instanceof String) {
            try {
                ttl = Integer.parseInt((String) ttlObj);
            } catch (NumberFormatException e) {
                io.sentry.android.core.V_2.q("FirebaseMessaging", "Invalid TTL: " + ttlObj);
            }
        }
        pushNotification.putDouble("ttl", ttl);

        long sentTime = 0;
        // google.sent_time follows the same pattern with a Long. It defaults to 0 and goes out
        // through putDouble, which holds whole numbers exactly up to 2^53.
        Object sentTimeObj = bundle.get("google.sent_time");
        if (sentTimeObj instanceof Long) {
            sentTime = (Long) sentTimeObj;
        } else if (sentTimeObj instanceof String) {
            try {
                sentTime = Long.parseLong((String) sentTimeObj);
            } catch (NumberFormatException e) {
                io.sentry.android.core.V_2.q("FirebaseMessaging", "Invalid sent time: " + sentTimeObj);
            }
        }
        pushNotification.putDouble("sentTime", sentTime);

        // 1 = high, 2 = normal, 0 = unknown
        int priority = 0;
        // A delivered priority wins. When it is absent and google.priority_reduced is "1",
        // priority becomes normal (2) and delivered_priority stays null, so the checks below
        // cannot override it. Otherwise google.priority is used. For example, no delivered value,
        // priority_reduced "0" and google.priority "high" give 1.
        String delivered_priority = bundle.getString("google.delivered_priority");
        if (delivered_priority == null) {
            if ("1".equals(bundle.getString("google.priority_reduced"))) {
                priority = 2;
            } else {
                delivered_priority = bundle.getString("google.priority");
            }
        }
        // The comparison is case-sensitive, so any other string, including "HIGH", leaves 0.
        if ("high".equals(delivered_priority)) {
            priority = 1;
        } else if ("normal".equals(delivered_priority)) {
            priority = 2;
        }
        pushNotification.putInt("priority", priority);

        int original_priority = 0;
        // originalPriority reads google.original_priority, falls back to google.priority, and uses
        // the same 1, 2 and 0 mapping.
        String priority_string = bundle.getString("google.original_priority");
        if (priority_string == null) {
            priority_string = bundle.getString("google.priority");
        }
        if ("high".equals(priority_string)) {
            original_priority = 1;
        } else if ("normal".equals(priority_string)) {
            original_priority = 2;
        }
        pushNotification.putInt("originalPriority", original_priority);

        // The notification key is added only when message.f() returns non-null.
        if (message.f() != null) {
            com.google.firebase.messaging.r_2 notification = message.f();
            WritableMap notificationBundle = Arguments.createMap();
            WritableMap notificationAndroidBundle = Arguments.createMap();

            String title = notification.a;
            String body = notification.d;
            String icon = notification.g;
            String sound = notification.i;
            String color = notification.j;
            String action = notification.k;
            String bodyLocKey = notification.e;
            String titleLocKey = notification.b;

            String channelId = notification.l;
            String largeIcon = notification.h;
            String ticker = notification.n;
            Integer visibility = notification.p;
            Integer priority2 = notification.o;
            Integer count = notification.q;
            Uri link = notification.m;

            String[] titleLocArgs = notification.c;
            String[] bodyLocArgs = notification.f;

            // largeIcon is parsed into a Uri and written back with toString as imageUrl. A null
            // largeIcon produces no imageUrl.
            Uri imageUri = largeIcon == null ? null : Uri.parse(largeIcon);

            // Text fields go into the notification map and the others into its nested android map,
            // each only when non-null. String arrays are converted with Arguments.fromJavaArgs.
            if (title != null) {
                notificationBundle.putString("title", title);
            }
            if (titleLocKey != null) {
                notificationBundle.putString("titleLocKey", titleLocKey);
            }
            if (titleLocArgs != null) {
                notificationBundle.putArray("titleLocArgs", Arguments.fromJavaArgs(titleLocArgs));
            }
            if (body != null) {
                notificationBundle.putString("body", body);
            }
            if (bodyLocKey != null) {
                notificationBundle.putString("bodyLocKey", bodyLocKey);
            }
            if (bodyLocArgs != null) {
                notificationBundle.putArray("bodyLocArgs", Arguments.fromJavaArgs(bodyLocArgs));
            }

            if (channelId != null) {
                notificationAndroidBundle.putString("channelId", channelId);
            }
            if (action != null) {
                notificationAndroidBundle.putString("clickAction", action);
            }
            if (color != null) {
                notificationAndroidBundle.putString("color", color);
            }
            if (icon != null) {
                notificationAndroidBundle.putString("smallIcon", icon);
            }
            if (imageUri != null) {
                notificationAndroidBundle.putString("imageUrl", imageUri.toString());
            }
            if (link != null) {
              notificationAndroidBundle.putString("link", link.toString());
            }
            if (count != null) {
                notificationAndroidBundle.putInt("count", count);
            }
            if (priority2 != null) {
                notificationAndroidBundle.putInt("priority", priority2);
            }
            if (sound != null) {
                notificationAndroidBundle.putString("sound", sound);
            }

            if (ticker != null) {
                notificationAndroidBundle.putString("ticker", ticker);
            }
            if (visibility != null) {
                notificationAndroidBundle.putInt("visibility", visibility);
            }

            // The android map is attached even when empty, so notification.android exists whenever
            // notification does.
            notificationBundle.putMap("android", notificationAndroidBundle);
            pushNotification.putMap("notification", notificationBundle);
        }

        return pushNotification;
    }
}
