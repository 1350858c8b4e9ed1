/*
 * Process-wide singleton that turns queued broadcast records into onReceive calls on the main
 * looper. Records collect in pendingBroadcasts, and a message with what equal to 1 makes the
 * handler drain them. The handler touches the pending list only while holding the
 * receiversByIntent map's lock.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Delivers broadcasts queued within this process to their receivers on the main thread.
 */

public final class LocalBroadcastManager {

    /**
     * This lock guards the lazy creation of sInstance in getInstance.
     */
    public static final Object sLock = new Object();
    public static LocalBroadcastManager sInstance;
    public final Context appContext;
    public final Handler handler;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>
            receiversByIntent = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>>
            receiversByAction = new HashMap<>();

    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();


    public LocalBroadcastManager(Context context) {
        appContext = context;
        // The handler is bound to the main looper, so onReceive runs on the main thread whichever
        // thread sent the message.
        handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Any other message code goes to the default Handler behavior.
                if (msg.what == 1) {
                    // Drain the pending queue until it is empty.
                    while (true) {
                        BroadcastRecord[] brs = null;
                        // The queue is copied and cleared under the lock, and delivery happens
                        // after the lock is released, so the lock is not held while receivers run.
                        // For example, with three records pending, the first pass delivers all
                        // three. If one receiver queues a fourth, the second pass delivers it, and
                        // the third pass finds none and returns.
                        synchronized (receiversByIntent) {
                            int N = pendingBroadcasts.size();
                            if (N <= 0) {
                                return;
                            }
                            brs = new BroadcastRecord[N];
                            pendingBroadcasts.toArray(brs);
                            pendingBroadcasts.clear();
                        }
                        for (BroadcastRecord br : brs) {
                            int nbr = br.receivers.size();
                            for (int j = 0; j < nbr; j++) {
                                ReceiverRecord receiver = br.receivers.get(j);
                                // Receivers marked dead are skipped even if they were already
                                // captured in a queued record.
                                if (!receiver.dead) {
                                    receiver.receiver.onReceive(appContext, br.intent);
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                // Only the application context is stored, so the singleton does not keep an
                // activity alive. The first caller's context is used, and later arguments are
                // ignored.
                sInstance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * One queued delivery: the intent paired with the receiver records it is to reach, called in
     * list order.
     */
    public static final class BroadcastRecord {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receivers;

        public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean broadcasting;
        /**
         * toString adds DEAD when this flag is set, and the handler skips such receivers.
         */
        public boolean dead;

        public ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
            filter = _filter;
            receiver = _receiver;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(128).append("Receiver{");
            builder.append(receiver);
            builder.append(" filter=");
            builder.append(filter);
            if (dead) {
                builder.append(" DEAD");
            }
            builder.append("}");
            return builder.toString();
        }
    }


}
