/*
 * Builds DealsData from a websocket MessageNotify whose first param is the market and whose second
 * is a JSON array of deals. Each array entry becomes a DealsModel tagged with that market. Parsing
 * is forgiving: an unparsable array gives an empty list, and a malformed entry is only skipped.
 */
package com.galtedex.models.trade;

import com.galtedex.models.websocket.MessageNotify;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DealsData {

    public static final Companion Companion = new Companion(null);
    private final List<DealsModel> deals;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final DealsData create(MessageNotify messageNotify) {
            Intrinsics.checkNotNullParameter(messageNotify, "message");
            // Both params are read by position through toString(), so the notify must carry at
            // least two of them.
            String dealsJson = messageNotify.getParams().get(1).toString();
            JSONArray jSONArray = null;
            String market = messageNotify.getParams().get(0).toString();
            ArrayList arrayList = new ArrayList();
            try {
                // A failure here is only printed. It leaves jSONArray null, so the loop is skipped
                // and an empty DealsData is returned.
                jSONArray = new JSONArray(dealsJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jSONArray != null) {
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        // A missing key or wrong type throws a JSONException that is caught below.
                        // With three entries where the second lacks "price", the result holds the
                        // first and third.
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        int id = jSONObject.getInt("id");
                        String type = jSONObject.getString("type");
                        Intrinsics.checkNotNullExpressionValue(type, "deal.getString(\"type\")");
                        String amount = jSONObject.getString("amount");
                        Intrinsics.checkNotNullExpressionValue(amount, "deal.getString(\"amount\")");
                        String price = jSONObject.getString("price");
                        Intrinsics.checkNotNullExpressionValue(price, "deal.getString(\"price\")");
                        // time is read as a double, and every deal gets the same market string
                        // from param 0.
                        arrayList.add(new DealsModel(id, market, type, amount, price, jSONObject.getDouble("time")));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return new DealsData(arrayList);
        }
    }

    public static DealsData create(MessageNotify notify) {
        return Companion.create(notify);
    }

    public DealsData(List<DealsModel> list) {
        Intrinsics.checkNotNullParameter(list, "deals");
        this.deals = list;
    }

    public final List<DealsModel> getDeals() {
        return this.deals;
    }
}
