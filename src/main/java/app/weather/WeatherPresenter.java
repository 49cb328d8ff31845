/*
 * Drives the weather screen: it picks the address to show, loads that address's stored weather,
 * and starts a location or weather fetch when the data is missing or older than 15 minutes.
 * refreshAddress runs loadAddressList on an io thread, then on the main thread shows the address
 * and calls loadWeather, whose success or failure may call requestLocationUpdate. That hands off
 * to LocationResolver or WeatherDataLoader, which report back through the listener callbacks; each
 * callback clears requestPending and then either reloads or shows an empty state. EventBus
 * WEATHER_DATA_CHANGED events for the current address restart the same load, and detachView
 * unregisters from EventBus.
 */
package app.weather;

import android.content.Context;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.weather.location.WeatherDataLoader;
import app.weather.ui.LocationResolver;
import app.weather.ui.LocationResultListener;

import core.AppContainer;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;

import io.reactivex.disposables.Disposable;

import events.Event;
import events.EventType;

import common.Logger;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class WeatherPresenter extends BasePresenter<WeatherView> implements LocationResultListener,
    DurationLogger {
  private final Context context;
  private final WeatherDataLoader locationDetector;
  private final LocationResolver locationProvider;
  private WeatherDataRepository addressRepository;
  /**
   * Starts at 0, which the event handler treats as no address; fetchWeatherEntity reads this field
   * on the io thread.
   */
  private long addressId = 0L;
  /**
   * Set while a location or weather fetch is in flight; every listener callback clears it, and
   * requestLocationUpdate will not start another fetch while it is set.
   */
  private boolean requestPending = false;
  private Address address;
  private Disposable requestDisposable;

  public WeatherPresenter(Context applicationContext) {
    this.context = applicationContext;
    AppContainer.getInstance().init(applicationContext);
    addressRepository = AppContainer.getInstance().getRepository();
    locationDetector = new WeatherDataLoader(applicationContext, this);
    locationDetector.setDisposables(disposables);
    locationProvider = new LocationResolver(applicationContext, this, addressRepository);
    EventBus.getDefault().register(this);
  }

  private void loadWeather(boolean updateLocationOnStale) {
    // Cancelling the previous load keeps an older, slower result from reaching the view after a
    // newer load has started.
    if (requestDisposable != null && !requestDisposable.isDisposed()) {
      requestDisposable.dispose();
    }
    Single.create(this::fetchWeatherEntity).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<WeatherEntity>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Kept in its own field so the next loadWeather call can cancel this load, and also added
        // to the shared disposables container.
        requestDisposable = d;
        disposables.add(requestDisposable);
      }

      @Override
      public void onSuccess(WeatherEntity weatherEntity) {
        if (getView() != null) {
          getView().setWeatherData(weatherEntity);
        }
        // 15 * 60 * 1000 is 900,000 ms. For example, data updated 20 minutes ago gives 1,200,000 >
        // 900,000 and starts a fetch.
        if (updateLocationOnStale && System.currentTimeMillis() - weatherEntity.getUpdated()
            > 15 * 60 * 1000L) {
          requestLocationUpdate();
        }
      }

      @Override
      public void onError(Throwable e) {
        Logger.error(e);
        // On a first load, failure triggers a fresh fetch instead of an error. Loads started by
        // logDuration and onLocationFailed pass false, so their failure shows the error instead of
        // fetching again.
        if (updateLocationOnStale) {
          requestLocationUpdate();
        } else if (getView() != null) {
          getView().showError();
        }
      }
    });
  }

  private void fetchWeatherEntity(SingleEmitter<WeatherEntity> emitter) {
    addressRepository = AppContainer.getInstance().getRepository(context);
    WeatherEntity weatherEntity = addressRepository.getWeatherEntityForAddress(addressId);
    if (!emitter.isDisposed()) {
      emitter.onSuccess(weatherEntity);
    }
  }

  private void loadAddressList(SingleEmitter<Address> emitter) {
    // Checked before the reassignment so the resolver receives the repository only when the field
    // was still null.
    boolean repositoryNull = addressRepository == null;
    addressRepository = AppContainer.getInstance().getRepository(context);
    if (repositoryNull) {
      locationProvider.setRepository(addressRepository);
    }
    Address addressLocal = null;
    List<Address> addressList = addressRepository.getActiveNonAdsAddresses();
    if (addressList != null && !addressList.isEmpty()) {
      // Uses the address chosen for the ongoing notification if it still exists and is active;
      // otherwise it falls back to the first active non-ad address.
      final long displayedAddressId = AppSettings.getOngoingNotificationLocation(context);
      final Address displayedAddress = addressRepository.getAddress(displayedAddressId);
      if (displayedAddressId != 0 && displayedAddress != null && displayedAddress.getIsActive()) {
        addressId = displayedAddress.getId();
        addressLocal = displayedAddress;
      } else {
        final Address activeAddress = addressList.get(0);
        if (activeAddress != null) {
          addressId = activeAddress.getId();
          addressLocal = activeAddress;
        }
      }
    }
    // addressLocal stays null when there are no active non-ad addresses.
    if (!emitter.isDisposed()) {
      emitter.onSuccess(addressLocal);
    }
  }

  public void detectLocation() {
    locationProvider.requestLocation(context);
  }

  public void refreshAddress() {
    Single.create(this::loadAddressList).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Address>() {
          @Override
          public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override
          public void onSuccess(Address addressLocal) {
            address = addressLocal;
            addressId = address.getId();
            getView().setAddress(address);
            loadWeather(true);
          }

          @Override
          public void onError(Throwable e) {
            getView().showError();
          }
        });
  }

  public void onRefreshBroadcast(String action) {
    // Only this exact action string triggers a reload; any other action is ignored.
    if (action.equals("com.smartapps.studio.weather.REFRESH_WEATHER_ENTITY")) {
      loadWeather(true);
    }
  }

  public void requestLocationUpdate() {
    Logger.info("");
    // A request made while one is pending, or before an address is chosen, shows the empty state
    // instead of starting another fetch.
    if (requestPending || address == null) {
      if (getView() != null) {
        getView().showEmptyState();
      }
    } else {
      requestPending = true;
      // A current-location address at 0,0 has not been located yet, so the device location is
      // resolved first; any other address loads weather directly for its stored coordinates.
      if (address.getIsCurrentAddress() && address.getLongitude() == 0
          && address.getLatitude() == 0) {
        locationProvider.requestLocation(context);
      } else {
        locationDetector.loadWeather(addressId, address.getLatitude(), address.getLongitude(), true);
      }
    }
  }

  @Override public void onLocationIdReady(long locationId) {
    Logger.info("onDetectLocationSuccess");
    requestPending = false;
    // The resolved location may be a different address row, so the id is always replaced; the
    // address is re-read and reloaded only while a view is attached.
    addressId = locationId;
    if (getView() != null) {
      address = addressRepository.getAddress(addressId);
      if (address != null) {
        getView().setAddress(address);
        loadWeather(true);
      }
    }
  }

  @Override public void logDuration(String message, long locationId) {
    requestPending = false;
    // Reloads stored data with stale refresh off, so an old result cannot start another location
    // update.
    loadWeather(false);
  }

  @Override public void onLocationFailed(Exception e) {
    Logger.info("onDetectLocationFailure");
    requestPending = false;
    loadWeather(false);
  }

  @Override public void logCount(String message, long locationId) {
    Logger.info("onGetWeatherError");
    requestPending = false;
    if (getView() != null) {
      getView().showEmptyState();
    }
  }

  @Override public void detachView() {
    super.detachView();
    // Pairs with the registration in the constructor; without it EventBus keeps delivering events
    // to, and holding, this presenter.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(Event event) {
    if (event.type == EventType.WEATHER_DATA_CHANGED && getView() != null) {
      // The event's timestamp field carries an address id here; 0 or another address's id is
      // ignored.
      long eventAddressId = event.timestamp;
      if (eventAddressId != 0 && eventAddressId == addressId) {
        // Logs the address held before it is re-read from the repository.
        Logger.debug("[WEATHER_DATA_CHANGED]: " + address.getFormattedAddress());
        address = addressRepository.getAddress(addressId);
        getView().setAddress(address);
        loadWeather(true);
      }
    }
  }

  public void attach(WeatherView view) {
    super.attachView(view);
    // A repository that is null at attach time is reported to the view as an error straight away.
    if (addressRepository == null) {
      if (getView() != null) {
        getView().showError();
      }
    }
  }

  public void setDailyNotificationEnabled(boolean value) {
    AppSettings.setDailyNotificationEnabled(context, value);
  }

  public void setLockScreenEnabled(boolean value) {
    AppSettings.setLockScreenEnabled(context, value);
  }

  public void setOngoingNotificationEnabled(boolean value) {
    AppSettings.setOngoingNotificationEnabled(context, value);
  }
}
