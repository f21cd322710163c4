/*
 * Runs one of many unrelated jobs chosen by kind. Up to four untyped arguments sit in final
 * fields, and their meaning and casts change per case. Constructors either take kind from the
 * caller or fix it (6, 8, 13). Each constructor assigns the slots in its own parameter order, so a
 * caller must fill the slots the chosen case reads. Cases cover ad loading with error reporting,
 * draining two queues, storing work progress inside database transactions, reading a cache entry
 * through a remote service, attribution error reporting, analytics requests, and menu handling.
 * Kind 8 hands off by building a kind 11 instance for runOnService, and kinds 9 and 12 likewise
 * queue a ReferenceTask and a ServiceTask.
 */
package app.work;

import adlog.AdLog;

import adload.LoadRequest;

import analytics.AnalyticsHost;
import analytics.AnalyticsService;
import analytics.AppInfo;
import analytics.EventFactory;
import analytics.EventParcel;
import analytics.EventRecorder;
import analytics.HostComponent;
import analytics.RecorderHolder;
import analytics.ReferenceTask;
import analytics.ServiceConnector;

import availability.PlayServicesAvailability;

import cache.CacheClient;

import checks.Checks;

import config.AdsConfig;

import futures.ResultFuture;

import helpers.ServiceUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.Cp;
import com.google.android.gms.internal.ads.Go;
import com.google.android.gms.internal.ads.I5;
import com.google.android.gms.internal.ads.K5;
import com.google.android.gms.internal.ads.K7;
import com.google.android.gms.internal.ads.N7;
import com.google.android.gms.internal.ads.Ss;
import com.google.android.gms.internal.ads.Um;
import com.google.android.gms.internal.ads.Xs;
import com.google.android.gms.internal.ads.Zd;
import com.google.android.gms.internal.ads.hm;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.mc;
import com.google.android.gms.internal.ads.nc;
import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.s6;
import com.google.android.gms.internal.ads.t6;
import com.google.android.gms.internal.ads.u6;
import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.ads.v6;
import com.google.android.gms.internal.ads.vd;
import com.google.android.gms.internal.ads.x6;
import com.google.android.gms.internal.ads.y6;
import com.google.android.gms.internal.measurement.X;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import menu.CascadingPopup;
import menu.MenuController;
import menu.MenuEntry;

import popup.HoverHandler;

import queue.QueueDrainer;

import storage.Database;

import workdata.ProgressData;
import workdata.WorkLogger;

import workmodel.EntityInserter;
import workmodel.ProgressRecord;
import workmodel.WorkSpecRecord;

import workprogress.ProgressUpdater;
import workprogress.ServiceTask;

public final class TaskRunnable implements Runnable {
	/**
	 * Any value without its own case, for example 14 or -1, runs the menu code in the default
	 * branch.
	 */
	public final int kind;
	/**
	 * What each slot holds depends on kind; a value of the wrong type for the case makes run()
	 * fail with ClassCastException at the cast.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;

	/**
	 * Fixes kind 6: the error goes in second, the object whose a() is called in third, and the
	 * string passed to it in fourth.
	 */
	public TaskRunnable(jt first, Throwable second, iu third, String fourth) {
		this.kind = 6;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	// The flag only selects this overload with its own argument order.
	public TaskRunnable(Object third, Object first, Object fourth, Object second, int kind, boolean flag) {
		this.kind = kind;
		this.third = third;
		this.first = first;
		this.fourth = fourth;
		this.second = second;
	}

	/**
	 * Parameter order is first, fourth, second, third, so for kinds 0, 2 and 3 the call passes the
	 * context, the string, the LoadRequest, then the callback.
	 */
	public TaskRunnable(Object first, Object fourth, Object second, Object third, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	/**
	 * Fixes kind 8 with the receiver in first, the event in second and the service in third.
	 */
	public TaskRunnable(AppMeasurementDynamiteService third, X first, EventParcel second, String fourth) {
		this.kind = 8;
		this.first = first;
		this.second = second;
		this.fourth = fourth;
		this.third = third;
	}

	/**
	 * Fixes kind 13: the string passed first to createEvent goes in first, its bundle in second
	 * and the holder in third.
	 */
	public TaskRunnable(RecorderHolder third, String fourth, String first, Bundle second) {
		this.kind = 13;
		this.fourth = fourth;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run() {
		// Stays null unless case 11 gets a reply, and that case delivers whatever it holds.
		byte[] bundled = null;
		switch (this.kind) {
			case 0:
				Context context = (Context) this.first;
				String str = (String) this.fourth;
				LoadRequest request = (LoadRequest) this.second;
				BaseTask frameLayout = (BaseTask) this.third;
				// Only IllegalStateException is caught and reported under a tag naming the ad
				// type; any other exception propagates out of run().
				try {
					new la(context, str).c(request.data, frameLayout);
				} catch (IllegalStateException e) {
					mc.d(context).b("InterstitialAd.load", e);
				}
				return;
			case 1:
				QueueDrainer iapQuery = (QueueDrainer) this.first;
				hm billingClient = (hm) this.fourth;
				// Both queues are drained with the same client, second before third, each with its
				// own label.
				iapQuery.drain(billingClient, (ArrayDeque) this.second, "to");
				iapQuery.drain(billingClient, (ArrayDeque) this.third, "of");
				return;
			case 2:
				Context context2 = (Context) this.first;
				String str2 = (String) this.fourth;
				LoadRequest request2 = (LoadRequest) this.second;
				Um rewardedAd = (Um) this.third;
				try {
					new id(context2, str2).b(request2.data, rewardedAd);
				} catch (IllegalStateException e2) {
					mc.d(context2).b("RewardedAd.load", e2);
				}
				return;
			case 3:
				Context context3 = (Context) this.first;
				String str3 = (String) this.fourth;
				LoadRequest request3 = (LoadRequest) this.second;
				Um rewardedInterstitialAdLoadCallback = (Um) this.third;
				try {
					new nd(context3, str3).b(request3.data, rewardedInterstitialAdLoadCallback);
				} catch (IllegalStateException e3) {
					mc.d(context3).b("RewardedInterstitialAd.load", e3);
				}
				return;
			case 4:
				ResultFuture future = (ResultFuture) this.second;
				UUID uuid = (UUID) this.first;
				// The UUID's string form is the key for the work spec lookup and for the stored
				// progress row.
				String workSpecId = uuid.toString();
				WorkLogger logger = WorkLogger.get();
				String tag = ProgressUpdater.TAG;
				String uuidText = String.valueOf(uuid);
				ProgressData progressData = (ProgressData) this.fourth;
				logger.debug(tag, "Updating progress for " + uuidText + " (" + progressData + ")");
				ProgressUpdater updater = (ProgressUpdater) this.third;
				Database database = updater.database;
				// Both names read the same field, so the transaction begun through one is ended
				// through the other.
				WorkDatabase workDatabase = updater.database;
				database.beginTransaction();
				try {
					WorkSpecRecord workSpec = workDatabase.n().getWorkSpec(workSpecId);
					// A missing spec throws inside the try, so it lands in the catch below and
					// fails the future instead of escaping run().
					if (workSpec == null) {
						throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
					}
					// Only state 2 stores progress, in a nested transaction on the store's own
					// database that is always ended in finally; any other state just logs a
					// warning.
					if (workSpec.state == 2) {
						ProgressRecord progress = new ProgressRecord(workSpecId, progressData);
						vd progressStore = workDatabase.m();
						Database progressDatabase = (Database) progressStore.w;
						progressDatabase.assertNotMainThread();
						progressDatabase.beginTransaction();
						try {
							((EntityInserter) progressStore.x).insert(progress);
							progressDatabase.setTransactionSuccessful();
						} finally {
							progressDatabase.endTransaction();
						}
					} else {
						WorkLogger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
					}
					// The future completes with null whether progress was stored or ignored,
					// before the outer transaction is marked successful.
					future.set(null);
					workDatabase.setTransactionSuccessful();
				} catch (Throwable error) {
					// On error the outer transaction is never marked successful and the future
					// gets the exception; if logging or setException itself throws, the
					// transaction is ended here and that failure is rethrown.
					try {
						WorkLogger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", error);
						future.setException(error);
					} catch (Throwable failure) {
						workDatabase.endTransaction();
						throw failure;
					}
				}
				workDatabase.endTransaction();
				return;
			case 5:
				jt owner = (jt) this.first;
				t6 connection = (t6) this.fourth;
				Zd callback = (Zd) this.third;
				Exception cause;
				try {
					boolean flag;
					s6 entry;
					Parcel parcel;
					I5 service = (v6) connection.t();
					// A() picks the integer passed to O2, 2 when true and 1 otherwise; the key is
					// written and the reply unpacked as s6 the same way in both branches.
					flag = connection.A();
					u6 cacheKey = (u6) this.second;
					if (flag) {
						parcel = service.C1();
						K5.c(parcel, cacheKey);
						parcel = service.O2(parcel, 2);
						entry = (s6) K5.a(parcel, s6.CREATOR);
						parcel.recycle();
					} else {
						parcel = service.C1();
						K5.c(parcel, cacheKey);
						parcel = service.O2(parcel, 1);
						entry = (s6) K5.a(parcel, s6.CREATOR);
						parcel.recycle();
					}
					// When w() is false the callback gets a RuntimeException and owner.y is
					// disconnected, with no stream opened.
					if (entry.w()) {
						ParcelFileDescriptor.AutoCloseInputStream stream = entry.j();
						x6 input = new x6(owner, stream);
						// One byte is read to test for an empty stream; -1 means nothing is there.
						int read = input.read();
						if (read != -1) {
							// Pushing the byte back lets whoever reads from y6 see the stream from
							// its start.
							input.unread(read);
							// flag is reused for m() here because its A() value is no longer
							// needed; only this success path returns without disconnecting
							// owner.y.
							flag = entry.m();
							boolean secondFlag = entry.E();
							long value = entry.g();
							boolean thirdFlag = entry.y();
							callback.b(new y6(input, flag, secondFlag, value, thirdFlag));
							return;
						}
						// An empty stream is closed and treated as a read failure that goes through
						// the IOException handler below.
						input.close();
						throw new IOException("Unable to read from cache.");
					} else {
						callback.c(new RuntimeException("No entry contents."));
						CacheClient.disconnect((CacheClient) owner.y);
						return;
					}
				} catch (IOException ioError) {
					// IOException, including the empty-stream case above, and RemoteException take
					// the same steps: log, fail the callback, disconnect owner.y.
					cause = ioError;
					AdLog.error("Unable to obtain a cache service instance.", cause);
					callback.c(cause);
					CacheClient.disconnect((CacheClient) owner.y);
					return;
				} catch (RemoteException remoteError) {
					cause = remoteError;
					AdLog.error("Unable to obtain a cache service instance.", cause);
					callback.c(cause);
					CacheClient.disconnect((CacheClient) owner.y);
					return;
				}
			case 6:
				K7 flagKey = N7.h9;
				// The config value must be a non-null Boolean, or the cast or unboxing fails; it
				// chooses which reporter and tag are used.
				boolean booleanValue = ((Boolean) AdsConfig.instance.flags.get(flagKey)).booleanValue();
				jt reportingOwner = (jt) this.first;
				Throwable reportedError;
				// Each branch first refreshes field i or h from mc before reporting through it;
				// after either branch the string in fourth is passed to third.a with null.
				if (booleanValue) {
					nc reporter;
					ug reporting = (ug) reportingOwner.y;
					reporting.i = mc.i(reporting.a);
					reporter = ((ug) reportingOwner.y).i;
					reportedError = (Throwable) this.second;
					String str4 = "AttributionReporting.registerSourceAndPingClickUrl";
					reporter.b(str4, reportedError);
				} else {
					nc reporter2;
					ug reporting2 = (ug) reportingOwner.y;
					reporting2.h = mc.d(reporting2.a);
					reporter2 = ((ug) reportingOwner.y).h;
					reportedError = (Throwable) this.second;
					String sampledStr = "AttributionReportingSampled.registerSourceAndPingClickUrl";
					reporter2.b(sampledStr, reportedError);
				}
				((iu) this.third).a((String) this.fourth, null);
				return;
			case 7:
				// Arguments come from fourth, second and third, in that order.
				Cp.c((Xs) this.fourth, (Ss) this.second, (Go) this.third);
				return;
			case 8:
				ServiceConnector connector = ((AppMeasurementDynamiteService) this.third).v.connector();
				connector.ensureWorkerThread();
				connector.ensureInitialized();
				ServiceUtils utils = connector.utils();
				// 0 means the service is available and recent enough
				int availability = PlayServicesAvailability.INSTANCE.check(((AnalyticsHost) utils.host).context, 12451000);
				X receiver = (X) this.first;
				// When the check fails the receiver still gets an answer, an empty byte array,
				// instead of waiting; otherwise the work moves to a kind 11 task run on the
				// service.
				if (availability != 0) {
					connector.logs().warn.log("Not bundling data. Service unavailable or out of date");
					connector.utils().deliverBytes(receiver, new byte[0]);
				} else {
					connector.runOnService(new TaskRunnable(connector, (EventParcel) this.second, (String) this.fourth, receiver, 11, false));
				}
				return;
			case 9:
				ServiceConnector connector2 = ((AnalyticsHost) ((HostComponent) this.third).host).connector();
				connector2.ensureWorkerThread();
				connector2.ensureInitialized();
				// AppInfo is built after the thread and initialization checks, then handed to
				// ReferenceTask with the reference and the two strings.
				AppInfo appInfo = connector2.appInfo(false);
				String str5 = (String) this.fourth;
				String str6 = (String) this.second;
				AtomicReference atomicReference = (AtomicReference) this.first;
				connector2.runOnService(new ReferenceTask(connector2, atomicReference, str5, str6, appInfo));
				return;
			case 10:
				// The reference doubles as a lock. The finally notify wakes a thread waiting on it
				// after success, a missing service or a remote error, and notify is legal only
				// while this monitor is held; the reference is set only on success.
				synchronized ((AtomicReference) this.first) {
					try {
						AnalyticsService triggerService = ((ServiceConnector) this.third).service;
						if (triggerService != null) {
							Checks.checkNotNull((AppInfo) this.fourth);
							((AtomicReference) this.first).set(triggerService.getTriggerUris((Bundle) this.second, (AppInfo) this.fourth));
							((ServiceConnector) this.third).markActive();
						} else {
							((ServiceConnector) this.third).logs().error.log("Failed to get trigger URIs; not connected to service");
						}
					} catch (RemoteException remoteFailure) {
						((ServiceConnector) this.third).logs().error.logWith(remoteFailure, "Failed to get trigger URIs; remote exception");
					} finally {
						((AtomicReference) this.first).notify();
					}
				}
				return;
			case 11:
				X receiver2 = (X) this.second;
				ServiceConnector connector4 = (ServiceConnector) this.third;
				// markActive runs only after a reply; with no service or a RemoteException,
				// bundled stays null.
				try {
					AnalyticsService bundleService = connector4.service;
					if (bundleService != null) {
						bundled = bundleService.bundleEvent((EventParcel) this.first, (String) this.fourth);
						connector4.markActive();
					} else {
						connector4.logs().error.log("Discarding data. Failed to send event to service to bundle");
					}
				} catch (RemoteException sendFailure) {
					connector4.logs().error.logWith(sendFailure, "Failed to send event to the service to bundle");
				} finally {
					// Delivery sits in finally so the receiver gets a result, possibly null, on
					// every path.
					connector4.utils().deliverBytes(receiver2, bundled);
				}
				return;
			case 12:
				ServiceConnector connector3 = ((AppMeasurementDynamiteService) this.third).v.connector();
				connector3.ensureWorkerThread();
				connector3.ensureInitialized();
				// Same steps as case 9, but the queued ServiceTask also carries the receiver and
				// the value 5.
				AppInfo appInfo2 = connector3.appInfo(false);
				String str7 = (String) this.fourth;
				String str8 = (String) this.second;
				X receiver3 = (X) this.first;
				connector3.runOnService(new ServiceTask(connector3, str7, str8, appInfo2, receiver3, 5));
				return;
			case 13:
				RecorderHolder holder = (RecorderHolder) this.third;
				EventFactory factory = holder.recorder.eventFactory();
				EventRecorder recorder = holder.recorder;
				// getClass() throws NullPointerException if clock() returns null; the timestamp
				// itself comes from System.currentTimeMillis(), not from that clock.
				recorder.clock().getClass();
				EventParcel event = factory.createEvent((String) this.first, (Bundle) this.second, "auto", System.currentTimeMillis(), false);
				Checks.checkNotNull(event);
				// The event must be non-null before record(), which also gets the string from
				// fourth.
				recorder.record(event, (String) this.fourth);
				return;
			default:
				// A null entry skips the close step; the item in fourth must not be null, since it
				// is used unconditionally below.
				MenuEntry menuEntry = (MenuEntry) this.first;
				if (menuEntry != null) {
					// suppressClose is true only while close(false) runs and is reset right after.
					HoverHandler handler = (HoverHandler) this.third;
					((CascadingPopup) handler.popup).suppressClose = true;
					menuEntry.menu.close(false);
					((CascadingPopup) handler.popup).suppressClose = false;
				}
				MenuItem menuItem = (MenuItem) this.fourth;
				// The action with flag 4 runs only for an enabled item that has a submenu; other
				// items are left alone.
				if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
					((MenuController) this.second).performItemAction(menuItem, null, 4);
				}
		}
	}
}
