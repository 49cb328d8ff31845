package core;

import android.content.Context;

import app.database.DatabaseUpgradeHelper;
import app.database.WeatherDataRepository;

import com.studio.weather.data.models.DaoMaster;

/**
 * Holds the app's one weather database and the repository over it. The database is opened, and
 * upgraded when its schema is older, the first time a caller hands in a context; it then stays open
 * for the life of the process, so registering and releasing users only ensure it is open.
 */
public class AppContainer {

    public static final String DATABASE_NAME = "weather_db";

    private static AppContainer instance;

    private WeatherDataRepository repository;

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }

    public static AppContainer getInstant() {
        return getInstance();
    }

    public synchronized void init(Context context) {
        if (repository == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            DaoMaster master = new DaoMaster(new DatabaseUpgradeHelper(app, DATABASE_NAME).getWritableDb());
            repository = new WeatherDataRepository(app, master.newSession());
        }
    }

    public void initialize(Context context) {
        init(context);
    }

    public void load(Context context) {
        init(context);
    }

    /** A service that reads the database while it runs. */
    public void register(Context user) {
        init(user);
    }

    public void addListener(Context user) {
        init(user);
    }

    public void unregister(Context user) {
        // the database stays open for the other users of the process
    }

    public void release(Context user) {
        unregister(user);
    }

    public WeatherDataRepository getRepository() {
        return repository;
    }

    public WeatherDataRepository getRepository(Context context) {
        init(context);
        return repository;
    }

    public WeatherDataRepository getDataManager() {
        return repository;
    }

    public WeatherDataRepository getAddressRepository() {
        return repository;
    }

    public WeatherDataRepository getDataRepository() {
        return repository;
    }
}
