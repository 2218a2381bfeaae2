/*
 * Builds the request body for six kinds of order as a string-keyed map and sends each kind through
 * its own create endpoint. Every create method records the order type and the buy or sell side on
 * the instance before it executes, so the getters report the last order this object sent, and each
 * later call overwrites both. Amounts given as double are turned into plain decimal strings, while
 * price and amount strings are sent as given. The setters let callers overwrite the recorded
 * fields directly.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import app.ui.exchange.trade.OrderSide;
import app.ui.exchange.trade.TradeFragment.OrderType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import kotlin.text.StringsKt;

public class RequestOrderCreate extends RequestBase<List<? extends Object>> {
    /**
     * Type of the most recent order sent by this instance. It stays null until a create method or
     * the setter runs.
     */
    private OrderType orderType;
    /**
     * Side of the most recent order, derived from the numeric side argument.
     */
    private OrderSide tradeType;

    /**
     * Condition limit order. Only conditionMarket has "/" replaced, and the pair goes under
     * "market" unchanged.
     */
    public final void createConditionLimit(String conditionMarket, int condition, String price, String activationPrice, String amount, String pair, int side) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // swaps the "/" separator of the market name for "_"
        hashMap.put("conditionMarket", StringsKt.replace(conditionMarket, "/", "_", false));
        hashMap.put("condition", Integer.valueOf(condition));
        hashMap.put("price", price);
        hashMap.put("activationPrice", activationPrice);
        hashMap.put("amount", amount);
        hashMap.put("market", pair);
        hashMap.put("side", Integer.valueOf(side));
        this.orderType = OrderType.ConditionLimit;
        // Only side 1 maps to SELL. Any other value, such as 0 or 2, is recorded as BUY, while the
        // raw number still goes into the body.
        this.tradeType = side != 1 ? OrderSide.BUY : OrderSide.SELL;
        // The raw cast lets the service stream fit this request's list type.
        execute((Observable) ApiServiceInterface.Companion.getInstance().createOrderByConditionLimit(hashMap));

    }

    /**
     * Takes the amount as a double, unlike createConditionLimit, and applies the same "/" to "_"
     * rewrite to conditionMarket, so "ETH/BTC" becomes "ETH_BTC".
     */
    public final void createConditionMarket(String conditionMarket, int condition, double amount, String activationPrice, String market, int side) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("conditionMarket", StringsKt.replace(conditionMarket, "/", "_", false));
        hashMap.put("condition", Integer.valueOf(condition));
        // BigDecimal.valueOf keeps plain notation, so 0.0001 is sent as "0.00010",
        // as in createMarket.
        hashMap.put("amount", BigDecimal.valueOf(amount).toPlainString());
        hashMap.put("activationPrice", activationPrice);
        hashMap.put("market", market);
        hashMap.put("side", Integer.valueOf(side));
        this.orderType = OrderType.ConditionMarket;
        this.tradeType = side != 1 ? OrderSide.BUY : OrderSide.SELL;
        execute((Observable) ApiServiceInterface.Companion.getInstance().createOrderByConditionMarket(hashMap));
    }

    /**
     * Plain limit order: price, amount, market and side only, with no activation price.
     */
    public final void createLimit(String price, String amount, String pair, int side) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("price", price);
        hashMap.put("amount", amount);
        hashMap.put("market", pair);
        hashMap.put("side", Integer.valueOf(side));
        this.orderType = OrderType.Limit;
        this.tradeType = side != 1 ? OrderSide.BUY : OrderSide.SELL;
        execute((Observable) ApiServiceInterface.Companion.getInstance().createOrderByLimit(hashMap));
    }

    /**
     * The body of a market order carries only amount, market and side.
     */
    public final void createMarket(double amount, String market, int side) {
        String bigDecimal;
        HashMap<String, Object> hashMap = new HashMap<>();
        // For amount 2.5 the body carries "2.5". A tiny double such as 1e-8 is written as
        // "0.000000010" rather than in exponent form.
        bigDecimal = BigDecimal.valueOf(amount).toPlainString();
        hashMap.put("amount", bigDecimal);
        hashMap.put("market", market);
        hashMap.put("side", Integer.valueOf(side));
        this.orderType = OrderType.Market;
        this.tradeType = side != 1 ? OrderSide.BUY : OrderSide.SELL;
        execute((Observable) ApiServiceInterface.Companion.getInstance().createOrderByMarket(hashMap));
    }

    /**
     * Stop limit order: the fields of createLimit plus an activation price.
     */
    public final void createStopLimit(String price, String activationPrice, String amount, String pair, int side) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("price", price);
        hashMap.put("activationPrice", activationPrice);
        hashMap.put("amount", amount);
        hashMap.put("market", pair);
        hashMap.put("side", Integer.valueOf(side));
        this.orderType = OrderType.StopLimit;
        this.tradeType = side != 1 ? OrderSide.BUY : OrderSide.SELL;
        execute((Observable) ApiServiceInterface.Companion.getInstance().createOrderByStopLimit(hashMap));
    }

    /**
     * Stop market order: the amount as a double plus an activation price, with no condition
     * market.
     */
    public final void createStopMarket(double amount, String activationPrice, String market, int side) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Same plain formatting as createConditionMarket, so 0.0001 is sent as "0.00010".
        hashMap.put("amount", BigDecimal.valueOf(amount).toPlainString());
        hashMap.put("activationPrice", activationPrice);
        hashMap.put("market", market);
        hashMap.put("side", Integer.valueOf(side));
        this.orderType = OrderType.StopMarket;
        this.tradeType = side != 1 ? OrderSide.BUY : OrderSide.SELL;
        execute((Observable) ApiServiceInterface.Companion.getInstance().createOrderByStopMarket(hashMap));
    }

    public final OrderType getOrderType() {
        return this.orderType;
    }

    public final OrderSide getTradeType() {
        return this.tradeType;
    }

    /**
     * The setters overwrite the recorded type or side without sending anything.
     */
    public final void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public final void setTradeType(OrderSide tradeType) {
        this.tradeType = tradeType;
    }
}
