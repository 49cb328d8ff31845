package core;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application and data folder, but AppContainer is a process
 * singleton: tests that use the database drop it first, so the next call opens this test's database.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field instance = AppContainer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
