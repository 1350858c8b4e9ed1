package util;

import common.DatabaseHolder;

import org.junit.rules.ExternalResource;

/**
 * The app keeps its Room database in a static holder that outlives each test's application: a test
 * starts without one and closes the one it opened.
 */
public final class FreshDatabase extends ExternalResource {
    @Override
    protected void before() {
        DatabaseHolder.database = null;
    }

    @Override
    protected void after() {
        if (DatabaseHolder.database != null) DatabaseHolder.database.close();
        DatabaseHolder.database = null;
    }
}
