/*
 * Turns a database cursor into a list of event contexts through apply, and also serves as a no-op
 * SDK initialization listener and deferred-value handler. Three shared instances are built with
 * different constructor arguments, and all of them run the same mapping code.
 */
package app.ads;

import android.database.Cursor;
import android.util.Base64;

import app.components.DeferredHandlers;
import app.deferred.DeferredValue;
import app.deferred.ValueProvider;
import app.encoding.EventEncoding;
import app.priority.PriorityMapping;
import app.store.EventStore;
import app.transport.AutoEventContext;
import app.transport.EventContext;

import com.mopub.common.SdkInitializationListener;

import java.util.ArrayList;

public final class CursorToListMapper implements SdkInitializationListener, EventStore.Mapper, DeferredValue.Handler {

    public static final CursorToListMapper ENTRY_MAPPER = new CursorToListMapper(0);
    public static final CursorToListMapper SETTINGS_MAPPER = new CursorToListMapper(1);
    public static final CursorToListMapper INT_MAPPER = new CursorToListMapper(2);

    // Reads each cursor row into a built event context.
    @Override
    public Object apply(Object obj) {
        // Reading starts from the cursor's current position and moves forward. An empty cursor, or
        // one already past its last row, gives an empty list.
        Cursor cursor = (Cursor) obj;
        EventEncoding encoding = EventStore.ENCODING;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            EventContext.Builder builder = EventContext.builder();
            builder.setName(cursor.getString(1));
            // Column 2 holds an integer priority, which PriorityMapping turns back into a priority
            // value. Column 1 holds the event name.
            builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
            String string = cursor.getString(3);
            // Column 3 holds the extras as Base64 text, decoded with the default flags. A null
            // column gives null extras, so nothing is decoded for that row.
            byte[] extras = string == null ? null : Base64.decode(string, 0);
            // The cast depends on EventContext.builder() returning an AutoEventContext.Builder.
            // The extras are written straight into that builder's field before build is called.
            AutoEventContext.Builder autoBuilder = (AutoEventContext.Builder) builder;
            autoBuilder.extras = extras;
            arrayList.add(autoBuilder.build());
        }
        return arrayList;
    }

    @Override
    public void onInitializationFinished() {

    }

    @Override
    public void handle(ValueProvider provider) {
        DeferredValue.Handler<Object> handler = DeferredHandlers.EMPTY_HANDLER;
    }

    public CursorToListMapper(int i) {

    }
}
