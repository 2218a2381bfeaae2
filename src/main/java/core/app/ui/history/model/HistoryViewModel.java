/*
 * Keeps deposits and withdrawals in two lists, each filled by its own paged request whose answer
 * handler appends the page and republishes. Every change rebuilds the visible list from both
 * lists: it keeps the current tab's kinds, applies the shared static filter, sorts newest first
 * and sets the item and state LiveData. reload starts both lists over through the clear flags.
 * loadMore asks each unfinished, idle list for the page after what it holds.
 */
package core.app.ui.history.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galtedex.api.rest.RequestHistoryDeposit;
import com.galtedex.api.rest.RequestHistoryWithdraw;
import com.galtedex.models.base.BaseResponse;
import com.galtedex.models.history.Deposit;
import com.galtedex.models.history.DepositHistoryResponse;
import com.galtedex.models.history.Withdraw;
import com.galtedex.models.history.WithdrawHistoryResponse;
import com.galtedex.models.walletmode.HistoryItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The wallet mode's history: deposits ("receive", loadHistory) and withdrawals ("send",
 * loadOperations), each read page by page, merged newest first and shown for the tab chosen.
 */
public final class HistoryViewModel extends ViewModel {
    public enum State { LOADING, LOADED, EMPTY, ERROR }

    /** Tabs: all, receive (deposits), send (withdrawals). */
    public static final int TAB_ALL = 0;
    public static final int TAB_RECEIVE = 1;
    public static final int TAB_SEND = 2;

    /** Set before a load that starts over: its page replaces what was read. */
    public boolean clearHistory;
    public boolean clearOperations;

    private final List<Deposit> deposits = new ArrayList<>();
    private final List<Withdraw> withdraws = new ArrayList<>();
    /**
     * Set when a page brings the list up to the server's total or comes back empty; loadMore then
     * stops asking.
     */
    private boolean depositsComplete;
    private boolean withdrawsComplete;
    private int tab = TAB_ALL;
    private final MutableLiveData<State> state = new MutableLiveData<>();
    private final MutableLiveData<List<HistoryItem>> items = new MutableLiveData<>();
    /**
     * Lazily hands out the same items LiveData, typed read-only.
     */
    public final Lazy<LiveData<List<HistoryItem>>> historyItems$delegate = LazyKt.lazy(() -> items);

    public final RequestHistoryDeposit loadHistory = new RequestHistoryDeposit() {
        @Override
        public boolean handleResult(BaseResponse<DepositHistoryResponse> response) {
            if (response != null && response.isSuccess() && response.getResponse() != null) {
                // The flag is cleared only by a successful page, so after a failed reload the next
                // good page still replaces the old list.
                if (clearHistory) {
                    deposits.clear();
                    clearHistory = false;
                }
                DepositHistoryResponse page = response.getResponse();
                deposits.addAll(page.getRecords());
                // With a total of 120 and pages of 50, the size goes 50, 100, 120, and only the
                // third page marks the list complete. An empty page ends it even below the total.
                depositsComplete = deposits.size() >= page.getTotal() || page.getRecords().isEmpty();
                publish();
            } else {
                state.setValue(State.ERROR);
            }
            return response != null;
        }
    };

    public final RequestHistoryWithdraw loadOperations = new RequestHistoryWithdraw() {
        @Override
        public boolean handleResult(BaseResponse<WithdrawHistoryResponse> response) {
            if (response != null && response.isSuccess() && response.getResponse() != null) {
                if (clearOperations) {
                    withdraws.clear();
                    clearOperations = false;
                }
                WithdrawHistoryResponse page = response.getResponse();
                withdraws.addAll(page.getRecords());
                withdrawsComplete = withdraws.size() >= page.getTotal() || page.getRecords().isEmpty();
                publish();
            } else {
                state.setValue(State.ERROR);
            }
            return response != null;
        }
    };

    public LiveData<State> getState() {
        return state;
    }

    /** Shows the tab {@code tab} (0 all, 1 receive, 2 send). */
    public void selectTab(int tab) {
        this.tab = tab;
        publish();
    }

    /** Reads both lists again from their first page. */
    public void reload() {
        // Both requests start at offset 0. The first answer to arrive publishes, so the state
        // leaves LOADING before the other list is back.
        state.setValue(State.LOADING);
        clearHistory = true;
        clearOperations = true;
        loadHistory.execute(0, PAGE);
        loadOperations.execute(0, PAGE);
    }

    /** Reads the next page of each list that has more. */
    public void loadMore() {
        // The offset is the count already held, so pages follow on. The in-progress check keeps
        // repeated scroll calls from sending the same page twice.
        if (!depositsComplete && !loadHistory.isInProgress()) loadHistory.execute(deposits.size(), PAGE);
        if (!withdrawsComplete && !loadOperations.isInProgress()) loadOperations.execute(withdraws.size(), PAGE);
    }

    /** What the history filter screen chose; null shows everything. */
    public static HistoryFilter filter;

    /** A ticker (null: all), a range of days (unix seconds, null: open) and the statuses kept (empty: all). */
    public static final class HistoryFilter {
        public final String ticker;
        public final Long from;
        public final Long to;
        public final java.util.Set<Integer> statuses;

        public HistoryFilter(String ticker, Long from, Long to, java.util.Set<Integer> statuses) {
            this.ticker = ticker;
            this.from = from;
            this.to = to;
            this.statuses = statuses;
        }

        /**
         * from is inclusive and to is exclusive: with from 100 and to 200, createdAt 100 is kept
         * and 200 is not. A null bound or an empty status set lets everything through.
         */
        boolean keeps(String itemTicker, long createdAt, int status) {
            return (ticker == null || ticker.equals(itemTicker)) && (from == null || createdAt >= from)
                    && (to == null || createdAt < to) && (statuses.isEmpty() || statuses.contains(status));
        }
    }

    private void publish() {
        List<HistoryItem> list = new ArrayList<>();
        HistoryFilter shown = filter;
        // Deposits are left out only on the send tab and withdrawals only on the receive tab, so
        // the all tab (0) gets both.
        if (tab != TAB_SEND) {
            for (Deposit deposit : deposits) {
                if (shown == null || shown.keeps(deposit.getTicker(), deposit.getCreatedAt(), deposit.getStatus())) list.add(HistoryItem.DepositItem.Companion.fromDeposit(deposit));
            }
        }
        if (tab != TAB_RECEIVE) {
            for (Withdraw withdraw : withdraws) {
                if (shown == null || shown.keeps(withdraw.getTicker(), withdraw.getCreatedAt(), withdraw.getStatus())) list.add(HistoryItem.WithdrawItem.Companion.fromWithdraw(withdraw));
            }
        }
        // The sort is stable, so rows with equal times keep deposits before withdrawals.
        list.sort(Comparator.comparingLong(HistoryViewModel::createdAt).reversed());
        items.setValue(list);
        // An empty result after filtering shows EMPTY even when the lists hold items.
        state.setValue(list.isEmpty() ? State.EMPTY : State.LOADED);
    }

    static long createdAt(HistoryItem item) {
        // Any item that is not a deposit is read as a withdrawal, the only other kind.
        return item instanceof HistoryItem.DepositItem ? ((HistoryItem.DepositItem) item).getCreatedAt() : ((HistoryItem.WithdrawItem) item).getCreatedAt();
    }

    private static final int PAGE = 50;
}
