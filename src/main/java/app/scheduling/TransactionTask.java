/*
 * Runs one of two event-store operations chosen by kind. Kind 0 checks, inside a SQLite
 * transaction, whether any event row exists for the given transport context and returns a Boolean;
 * any other kind runs a store transaction built from the store and context and returns its result
 * as an Iterable.
 */
package app.scheduling;

import store.StoreOwner;

import transport.TransportContext;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrevan.sns.core.widget.applicantData.e_2;

import db.EventStore;
import db.StoreDatabase;

import sync.Job;

public final class TransactionTask implements Job {
    public final int kind;
    public final StoreOwner owner;
    public final TransportContext contextKey;

    public TransactionTask(StoreOwner owner, TransportContext contextKey, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.contextKey = contextKey;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                TransportContext context = this.contextKey;
                EventStore store = (EventStore) (StoreDatabase) this.owner.store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                Boolean hasEvents;
                try {
                    Long contextId = EventStore.getTransportContextId(database, context);
                    // A context with no stored id cannot own events, so FALSE is returned without
                    // querying.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        Cursor cursor = store.getDatabase()
                                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                        new String[]{contextId.toString()});
                        try {
                            // LIMIT 1 with moveToNext yields true exactly when at least one row
                            // matches; the finally block closes the cursor even if reading fails.
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // Reached only if nothing threw; endTransaction then commits, otherwise it
                    // rolls back and the exception propagates.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return hasEvents;
            }
            default: {
                EventStore store = (EventStore) (StoreDatabase) this.owner.store;
                return (Iterable) store.inTransaction(new e_2(1, store, this.contextKey));
            }
        }
    }
}
