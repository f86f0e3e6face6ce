/*
 * Exposes the BelreDex SDK to the sync feature as RxJava 1 streams, plus pass-through commands
 * such as discover, listen, pair and setRegion. The Observables are built with Observable.create,
 * so every subscriber opens its own subscription to a PublishSubject and sees only values emitted
 * after it subscribed. Successful pair and unpair results also update one shared PairState map,
 * which a BehaviorSubject republishes on each change. discoverDevice, pairWithResult and
 * unpairDevice combine SDK commands with these streams into lazy Singles that act only when
 * subscribed.
 */
package com.garrira.app.feature.sync.data;

import com.ixrovik.belredex.comms.BelreDex;
import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.comms.BelreDexUnpairCallback;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.model.Region;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerFeatureState;
import com.garrira.model.SmartinhalerReminder;

import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.stream.Stream;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.MainThreadSubscription;
import rx.internal.operators.OperatorDoOnSubscribe;
import rx.internal.operators.OperatorSingle;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Wraps BelreDex notifications as RxJava streams. One observer registered in the constructor fans
 * each notification type out to its own PublishSubject, and each public Observable re-subscribes
 * to that subject.
 */
public class BelreDexDataService
{
	private final BelreDex belreDex;

	/**
	 * Holds the last known paired flag per serial number; the single instance is republished
	 * through pairStateBehaviorSubject on every change, so subscribers receive the same mutated
	 * object rather than a snapshot.
	 */
	public class PairState
	{
		private HashMap<String, Boolean> pairedStates = new HashMap<>();

		/**
		 * Only the enclosing service constructs it, so each service owns exactly the one instance
		 * created in the pairState field.
		 */
		private PairState()
		{
		}

		/**
		 * Update the pair state of the device indicated by the given serial number
		 */
		public void setPairState(String serialNumber, boolean state)
		{
			pairedStates.put(serialNumber, state);
			// The map is written before emitting, so a subscriber reading getPairedState inside
			// onNext already sees the new value.
			pairStateBehaviorSubject.onNext(this);
		}

		/**
		 * Get the pair state of a given device serial number
		 */
		public boolean getPairedState(String serialNumber)
		{
			// The stored Boolean is unboxed, so the serial must already have been set through
			// setPairState; a serial with no entry yields null and unboxing it throws
			// NullPointerException.
			return pairedStates.get(serialNumber);
		}
	}

	private PairState pairState = new PairState();
	/**
	 * pairState is initialised on the line above, so this subject starts with that instance and
	 * hands the latest PairState to each new subscriber at once.
	 */
	private BehaviorSubject<PairState> pairStateBehaviorSubject = BehaviorSubject.create(pairState);

	Analytics analytics;

	/**
	 * PublishSubjects keep no history: a value emitted while nobody is subscribed is lost.
	 */
	private PublishSubject<Integer> scanCompleteSubject = PublishSubject.create();
	private PublishSubject<Integer> syncProgressSubject = PublishSubject.create();
	private PublishSubject<SmartInhalerDevice> pairedDeviceSubject = PublishSubject.create();
	private PublishSubject<SmartInhalerDevice> deviceInfoSubject = PublishSubject.create();
	private PublishSubject<SmartInhalerDevice> discoveredDeviceSubject = PublishSubject.create();
	private PublishSubject<SmartInhalerDevice> syncCompleteSubject = PublishSubject.create();
	private PublishSubject<SmartInhalerDevice> pairingModeDeviceSubject = PublishSubject.create();
	private PublishSubject<SmartinhalerReminder> reminderSubject = PublishSubject.create();

	/**
	 * Observable.create defers to the subscribe methods below, which attach a new subject
	 * subscription for each subscriber.
	 */
	private final Observable<Integer> scanCompleteObservable = Observable.<Integer>create(this::subscribeScanComplete);
	private final Observable<SmartInhalerDevice> deviceDiscoveredObservable = Observable.<SmartInhalerDevice>create(this::subscribeDiscoveredDevices);
	private final Observable<SmartInhalerDevice> syncCompleteObservable = Observable.<SmartInhalerDevice>create(this::subscribeSyncComplete);

	private final Observable<SmartInhalerDevice> pairObservable = Observable.<SmartInhalerDevice>create(this::subscribePairedDevices);
	private final Observable<SmartInhalerDevice> deviceInfoObservable = Observable.<SmartInhalerDevice>create(this::subscribeDeviceInfo);
	private final Observable<Integer> syncProgressObservable = Observable.<Integer>create(this::subscribeSyncProgress);
	private final Observable<SmartinhalerReminder> reminderObservable = Observable.<SmartinhalerReminder>create(this::subscribeReminders);
	private final Observable<SmartInhalerDevice> pairingModeDeviceObservable = Observable.<SmartInhalerDevice>create(this::subscribePairingModeDevices);

	public BelreDexDataService(BelreDex belreDex, Analytics analytics)
	{
		this.analytics = analytics;
		this.belreDex = belreDex;
		// The observer is registered immediately, so notifications reach the subjects from
		// construction on, even before anything subscribes to the Observables.
		this.belreDex.addObserver(getBelreDexObserver(belreDex));
	}

	private Observer getBelreDexObserver(BelreDex belreDex)
	{
		// Runs for every BelreDex notification; arg must be a BelreDexNotification, and the
		// payload cast in each branch depends on its type. Types not matched below are only
		// logged.
		return (o, arg) -> {
			BelreDexNotification belreDexNotification = (BelreDexNotification) arg;
			Timber.d("belreDexObserver: onChange: %s", belreDexNotification.type);

			if (belreDexNotification.type == BelreDexNotification.NotificationType.BTH_PAIR_FAIL)
			{
				Timber.d("onPairResult failed");
				// A null device on the pair stream signals failure; runPairWithResult turns it
				// into an error.
				pairedDeviceSubject.onNext(null);
			}
			else if (belreDexNotification.type == BelreDexNotification.NotificationType.CONNECTION_STATUS)
			{
				// Only DOWNLOADING_LOGS status from the BelreDexInterface tag carries an Integer
				// progress payload; other connection statuses are dropped.
				if (belreDexNotification.title.equals(BelreDexInterface.TAG)
						&& belreDexNotification.details.equals(BelreDexNotification.StatusType.DOWNLOADING_LOGS.getValue()))
				{
					Integer progress = (Integer) belreDexNotification.payload;
					Timber.d("Sync progress is: %s", progress);
					syncProgressSubject.onNext(progress);
				}
			}
			else if (belreDexNotification.type == BelreDexNotification.NotificationType.DEVICE_ADDED)
			{
				SmartInhalerDevice discoveredDevice = (SmartInhalerDevice) belreDexNotification.payload;
				Timber.d("Device found: %s", discoveredDevice);
				discoveredDeviceSubject.onNext(discoveredDevice);
			}
			else if (belreDexNotification.type == BelreDexNotification.NotificationType.DEVICE_CONNECTED)
			{
				SmartInhalerDevice pairedDevice = (SmartInhalerDevice) belreDexNotification.payload;
				Timber.d("onPairResult success: %s", pairedDevice);
				// The device is emitted before its pair state becomes true, so pair-stream
				// subscribers run before pair-state subscribers are told.
				pairedDeviceSubject.onNext(pairedDevice);
				pairState.setPairState(pairedDevice.serialNumber, true);
			}
			else if(belreDexNotification.type == BelreDexNotification.NotificationType.PAIR_MODE_DETECTED)
			{
				SmartInhalerDevice pairModeDevice = (SmartInhalerDevice) belreDexNotification.payload;
				pairingModeDeviceSubject.onNext(pairModeDevice);
			}
            else if (belreDexNotification.type == BelreDexNotification.NotificationType.REMINDER_SET) {
                SmartinhalerReminder reminder = (SmartinhalerReminder) belreDexNotification.payload;
                reminderSubject.onNext(reminder);

            } else if (belreDexNotification.type == BelreDexNotification.NotificationType.SCAN_COMPLETE)
			{
				belreDex.getPairedDevices();
				// Emits how many devices the finished scan found, e.g. a list of 3 devices found
				// during the scan emits 3.
				scanCompleteSubject.onNext(belreDex.devicesFoundDuringCurrentDiscoveryScan().size());
			}
			else if (belreDexNotification.type == BelreDexNotification.NotificationType.SYNCH_COMPLETE)
			{
				SmartInhalerDevice device = (SmartInhalerDevice) belreDexNotification.payload;
				syncCompleteSubject.onNext(device);
				// The analytics event is tracked only after sync-complete subscribers have
				// received the device.
				analytics.trackEvent("device_uploaded_logs");
			}
		};
	}

	/**
	 * Forwards values only; MainThreadSubscription runs onUnsubscribe on the Android main thread
	 * and releases the subject subscription when the downstream subscriber unsubscribes.
	 */
	private void subscribeScanComplete(Subscriber<? super Integer> subscriber)
	{
		Subscription subscription = scanCompleteSubject.subscribe(subscriber::onNext);
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});

	}

	// Discovered devices are taken from the pairing-mode stream
	private void subscribeDiscoveredDevices(Subscriber<? super SmartInhalerDevice> subscriber)
	{
		Subscription subscription = pairingModeDeviceSubject.subscribe(subscriber::onNext);
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});
	}

	/**
	 * Same forwarding and release pattern as subscribeScanComplete.
	 */
	private void subscribePairingModeDevices(Subscriber<? super SmartInhalerDevice> subscriber)
	{
		Subscription subscription = pairingModeDeviceSubject.subscribe(subscriber::onNext);
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});
	}

    /**
     * Strips leading zeros from the requested serial but never empties it, because the lookahead
     * keeps a final zero: "00123" becomes "123" and "000" becomes "0". The device's own serial is
     * compared unchanged.
     */
    private static boolean matchSerialNumber(String serialNumber, SmartInhalerDevice pairedDevice) {
        if (pairedDevice.serialNumber.equals(serialNumber.replaceFirst("^0+(?!$)", ""))) {
            return true;
        }
        return false;
    }

	private void subscribeReminders(Subscriber<? super SmartinhalerReminder> subscriber) {
        Subscription subscription = reminderSubject.subscribe(subscriber::onNext);
        subscriber.add(new MainThreadSubscription() {
            @Override
            public void onUnsubscribe() {
                subscription.unsubscribe();
            }
        });
    }


	private void subscribeSyncComplete(Subscriber<? super SmartInhalerDevice> subscriber)
	{
		Subscription subscription = syncCompleteSubject.subscribe(subscriber::onNext);
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});
	}

	/**
	 * Unlike the onNext-only forwarders, errors are passed on too, while completion is ignored, so
	 * the downstream subscriber never receives onCompleted.
	 */
	private void subscribePairedDevices(Subscriber<? super SmartInhalerDevice> subscriber)
	{
		Subscription subscription = pairedDeviceSubject.subscribe(new Subscriber<SmartInhalerDevice>()
		{
			@Override
			public void onCompleted()
			{
			}

			@Override
			public void onError(Throwable e)
			{
				subscriber.onError(e);
			}

			@Override
			public void onNext(SmartInhalerDevice smartInhalerDevice)
			{
				subscriber.onNext(smartInhalerDevice);
			}
		});
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});
	}

	/**
	 * Same forwarding as subscribePairedDevices, passing values and errors but not completion.
	 */
	private void subscribeDeviceInfo(Subscriber<? super SmartInhalerDevice> subscriber)
	{
		Subscription subscription = deviceInfoSubject.subscribe(new Subscriber<SmartInhalerDevice>()
		{
			@Override
			public void onCompleted()
			{
			}

			@Override
			public void onError(Throwable e)
			{
				subscriber.onError(e);
			}

			@Override
			public void onNext(SmartInhalerDevice smartInhalerDevice)
			{
				subscriber.onNext(smartInhalerDevice);
			}
		});
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});
	}
	private void subscribeSyncProgress(Subscriber<? super Integer> subscriber)
	{
		Subscription subscription = this.syncProgressSubject.subscribe(subscriber::onNext);
		subscriber.add(new MainThreadSubscription()
		{
			@Override
			public void onUnsubscribe()
			{
				subscription.unsubscribe();
			}
		});
	}

    /**
     * Stops listening before starting a fresh discovery scan; discoverDevice runs this as it is
     * subscribed.
     */
    private void restartDiscovery() {
        cancelListen();
        discover();
    }

	public void cancelDiscovery()
	{
		belreDex.cancelDiscovery();
	}

	public void cancelListen()
	{
		belreDex.cancelListen();
	}

	public void discover()
	{
		belreDex.discover();
	}

	/**
	 * Restarts discovery on subscribe, then takes the first pairing-mode device whose serial
	 * equals targetSerial with leading zeros removed, e.g. target "0042" matches device "42".
	 * first() unsubscribes after that match; with no match the Single keeps waiting, since nothing
	 * completes the stream.
	 */
	public Single<SmartInhalerDevice> discoverDevice(String targetSerial)
	{
		return getDeviceDiscoveredObservable()
				.doOnSubscribe(this::restartDiscovery)
				.filter(discoveredDevice -> matchSerialNumber(targetSerial, discoveredDevice))
				.first()
				.toSingle();
	}

	public Observable<SmartInhalerDevice> getDeviceDiscoveredObservable()
	{
		return deviceDiscoveredObservable;
	}

	public Observable<SmartInhalerDevice> getDeviceInfoObservable()
	{
		return deviceInfoObservable;
	}

	public List<SmartInhalerDevice> getDiscoveredDevices()
	{
		return belreDex.devicesFoundDuringCurrentDiscoveryScan();
	}

	public Observable<SmartInhalerDevice> getPairObservable()
	{
		return pairObservable;
	}

	/**
	 * Returns the BehaviorSubject itself, so a subscriber gets the current PairState immediately
	 * and then every later change.
	 */
	public BehaviorSubject getPairStateObservable()
	{
		return pairStateBehaviorSubject;
	}

	public List<SmartInhalerDevice> getPairedDevices()
	{
		return belreDex.getPairedDevices();
	}

	public Observable<SmartInhalerDevice> getPairingModeDeviceObservable()
	{
		return pairingModeDeviceObservable;
	}

	public Observable<SmartinhalerReminder> getReminderObservable() {
        return reminderObservable;
    }

	/**
	 * Uses an exact serial match via matchSerial, without the leading-zero stripping of
	 * matchSerialNumber. Returns "" when no paired device matches or when the match has a null
	 * hardwareModel, since Optional.map yields empty on null.
	 */
	public String getSensorModelBySerialNumber(String serialNumber) {
		Stream<SmartInhalerDevice> pairedDevices = belreDex.getPairedDevices().stream();
		return pairedDevices.filter(pairedDevice -> matchSerial(serialNumber, pairedDevice)).findFirst().map(BelreDexDataService::getHardwareModel).orElse("");
	}

	public Observable<Integer> getScanCompleteObservable()
	{
		return scanCompleteObservable;
	}

	public BelreDex getBelreDex()
	{
		return belreDex;
	}

	public Observable<SmartInhalerDevice> getSyncCompleteObservable()
	{
		return syncCompleteObservable;
	}

	public Observable<Integer> getSyncProgressObservable()
	{
		return syncProgressObservable;
	}

	public String getVersion()
	{
		return belreDex.getVersion();
	}

	/**
	 * Looks only at devices from the current discovery scan; true when one has this exact serial
	 * and its connectionErrorDetected flag set.
	 */
	public boolean hasConnectionError(String serialNumber) {
		for (SmartInhalerDevice discoveredDevice : belreDex.devicesFoundDuringCurrentDiscoveryScan()) {
			if (discoveredDevice.serialNumber.equals(serialNumber) && discoveredDevice.connectionErrorDetected)
				return true;
		}
		return false;
	}

    /**
     * Any reminder state other than NOT_SUPPORTED counts as supported.
     */
    public boolean isSupportReminders(SmartInhalerDevice pairedDevice) {
        if (pairedDevice.reminderState != SmartinhalerFeatureState.NOT_SUPPORTED) {
            return true;
        }
        return false;
    }

    public void listen() {
		belreDex.listen();
	}

	/**
	 * Exceptions from the SDK are logged and not rethrown, so callers learn the outcome only from
	 * notifications on the pair stream.
	 */
	public void pair(SmartInhalerDevice device)
	{
		try
		{
			belreDex.pair(device);
		}
		catch (Exception exception)
		{
			Timber.e(exception.getMessage(), new Object[0]);
		}
	}

    private static String getHardwareModel(SmartInhalerDevice device) {
        return device.hardwareModel;
    }

	/**
	 * Lazy: nothing happens until the Single is subscribed, and each subscription starts a new
	 * pairing attempt.
	 */
	public Single<Boolean> pairWithResult(final SmartInhalerDevice target)
	{
		return Single.create(singleSubscriber -> runPairWithResult(target, singleSubscriber));
	}

	/**
	 * Discovery is cancelled before pairing starts. The result is the next pair-stream value: a
	 * device gives true, while null from BTH_PAIR_FAIL gives an error.
	 */
	private void runPairWithResult(SmartInhalerDevice target, SingleSubscriber<? super Boolean> singleSubscriber)
	{
		cancelDiscovery();
		pair(target);
		getPairObservable().subscribe(new Subscriber<SmartInhalerDevice>()
		{
			@Override
			public void onCompleted()
			{
				listen();
			}

			@Override
			public void onError(Throwable e)
			{
				listen();
			}

			@Override
			public void onNext(SmartInhalerDevice smartInhalerDevice)
			{
				if (smartInhalerDevice == null)
				{
					singleSubscriber.onError(new Throwable("Pairing Failed"));
				}
				else
				{
					singleSubscriber.onSuccess(true);
				}
				// The pair stream itself never completes, so onCompleted is called here to resume
				// listening after each result.
				onCompleted();
			}
		});
	}


	private static boolean matchSerial(final String targetSerial, SmartInhalerDevice device)
	{
		return device.serialNumber.equals(targetSerial);
	}

    /**
     * Lazy like pairWithResult; the SDK reports the outcome through the callback, which settles
     * the Single.
     */
    public Single<Boolean> unpairDevice(String serial) {
        return Single.create(subscriber -> runUnpairDevice(serial, subscriber));
    }

	private void runUnpairDevice(String serial, SingleSubscriber<? super Boolean> subscriber) {
		getBelreDex().unpair(serial, new BelreDexUnpairCallback() {
			@Override
			public void unpairSuccess() {
				// The local pair state changes only after BelreDex confirms the unpair.
				pairState.setPairState(serial, false);
				subscriber.onSuccess(true);
			}

			@Override
			public void unpairFail() {
				subscriber.onError(new Exception("Unpair failed"));
			}
		});
	}

    /**
     * Sends the reminder to the SDK, then emits it locally so reminder subscribers see the change
     * the same way as a REMINDER_SET notification.
     */
    public void updateReminder(SmartinhalerReminder inhalerReminder) {
        belreDex.updateReminder(inhalerReminder);
        reminderSubject.onNext(inhalerReminder);
    }

    public Region verifyCurrentRegion() {
        return belreDex.verifyCurrentRegion();
    }

    public void setRegion(String region) {
        belreDex.setRegion(region);
    }
}
