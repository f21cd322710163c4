/*
 * Tests TaskRunnable under Robolectric; its constructor arguments and kind number decide what run
 * does. Each test builds tasks, calls run (on the test thread except in the progress case) and
 * then checks the fakes the tasks were given. The cases cover ad loads, draining two billing
 * queues, storing work progress, cache reads, attribution error reporting, measurement service
 * calls, auto events and a menu hover. An ads flag changed by one test is put back in a finally
 * block.
 */
package app.work;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adload.LoadRequest;
import analytics.*;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.work.impl.WorkDatabase;
import cache.CacheClient;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.measurement.X;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import config.AdsConfig;
import futures.ResultFuture;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import popup.HoverHandler;
import queue.QueueDrainer;
import workdata.ProgressData;
import workdata.WorkLogger;
import workmodel.WorkSpecRecord;
import workprogress.ProgressUpdater;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Kinds 0, 2 and 3 load an interstitial, a rewarded and a rewarded interstitial ad into their
	 * targets, carrying the unit id and the request's keywords. The same kinds run again with an
	 * empty unit id and leave failed without an ad. Only the three named loads leave labels, in
	 * run order.
	 */
	@Test
	public void adLoadsReachTheCallbackOrTheReporter() {
		LoadRequest request = new LoadRequest("keywords=notes");
		BaseTask interstitial = new BaseTask() {};
		Um rewarded = new Um(), rewardedInterstitial = new Um(), failed = new Um();
		new TaskRunnable(ctx, "unit-0", request, interstitial, 0).run();
		new TaskRunnable(ctx, "unit-2", request, rewarded, 2).run();
		new TaskRunnable(ctx, "unit-3", request, rewardedInterstitial, 3).run();
		for (int kind : new int[] {0, 2, 3}) new TaskRunnable(ctx, "", request, kind == 0 ? new BaseTask() {} : failed, kind).run();
		la ad = (la) interstitial.ad, ad2 = (la) rewarded.ad, ad3 = (la) rewardedInterstitial.ad;
		assertEquals(List.of(la.class, "unit-0", "keywords=notes", id.class, "unit-2", nd.class, "unit-3"),
				List.of(ad.getClass(), ad.adUnitId, ad.data, ad2.getClass(), ad2.adUnitId, ad3.getClass(), ad3.adUnitId));
		assertNull(failed.ad);
		assertEquals(List.of("InterstitialAd.load", "RewardedAd.load", "RewardedInterstitialAd.load"), mc.d(ctx).labels);
	}

	/**
	 * Kind 1 hands every item of the first queue to the client as to:, then every item of the
	 * second as of:, keeping each queue's order.
	 */
	@Test
	public void billingQueuesDrainToThenOf() {
		hm client = new hm();
		new TaskRunnable(new QueueDrainer(), client, new ArrayDeque<>(List.of("a", "b")), new ArrayDeque<>(List.of("c")), 1).run();
		assertEquals(List.of("to:a", "to:b", "of:c"), client.handed);
	}

	/**
	 * Progress is kept only for a spec stored as running, and only off the main thread. On the
	 * worker, the two writes for running leave one row. The write for enqueued completes its
	 * future with null but only logs a warning, and the id with no spec fails its future with
	 * IllegalStateException, as the main-thread call did.
	 */
	@Test
	public void progressIsStoredForRunningWorkOnly() throws Exception {
		WorkDatabase db = new WorkDatabase();
		UUID running = UUID.randomUUID(), enqueued = UUID.randomUUID(), missing = UUID.randomUUID();
		db.n().specs.put(running.toString(), new WorkSpecRecord(2));
		db.n().specs.put(enqueued.toString(), new WorkSpecRecord(0));
		ProgressData data = new ProgressData(Map.of("percent", 40));
		List<ResultFuture> futures = new ArrayList<>();
		for (int i = 0; i < 4; i++) futures.add(new ResultFuture());
		List<UUID> ids = List.of(running, running, enqueued, missing);
		// On the main thread the progress store refuses the write: the future fails, nothing is kept.
		new TaskRunnable(running, data, futures.get(0), new ProgressUpdater(db), 4).run();
		assertEquals(Map.of(), db.rows);
		Thread worker = new Thread(() -> {
			for (int i = 1; i < 4; i++) new TaskRunnable(ids.get(i), data, futures.get(i), new ProgressUpdater(db), 4).run();
		});
		// join makes the worker's writes and log lines visible before the assertions run.
		worker.start();
		worker.join();
		assertEquals(Map.of(running.toString(), data), db.rows);
		assertNull(futures.get(1).get());
		assertNull(futures.get(2).get());
		for (int i : new int[] {0, 3}) assertEquals(IllegalStateException.class, assertThrows(ExecutionException.class, futures.get(i)::get).getCause().getClass());
		assertTrue(WorkLogger.get().messages.contains("W/WorkProgressUpdater: Ignoring setProgressAsync(...). WorkSpec (" + enqueued + ") is not in a RUNNING state."));
	}

	/**
	 * Runs one kind 5 cache read of url against service through client, and returns the callback
	 * so the caller can inspect the result or the failure.
	 */
	private Zd read(v6 service, String url, CacheClient client) {
		Zd callback = new Zd();
		new TaskRunnable(new jt(client), new t6(service, true), new u6(url, true), callback, 5).run();
		return callback;
	}

	/**
	 * The stored entry reaches the callback as an open stream with its five-byte length and with
	 * found, prefetched and newer all true. The client stays connected, so the stream can still be
	 * read.
	 */
	@Test
	public void cacheReadHandsTheEntryStreamToTheCallback() throws IOException {
		v6 service = new v6();
		service.store.put("ad1", "<ad/>".getBytes(UTF_8));
		CacheClient client = new CacheClient();
		y6 result = read(service, "ad1", client).result;
		assertEquals(List.of("<ad/>", true, true, 5L, true), List.of(new String(result.input.readAllBytes(), UTF_8), result.found, result.prefetched, result.length, result.newer));
		assertTrue(client.connected);
	}

	/**
	 * Each failure goes to the callback and leaves its client disconnected. A missing key and an
	 * empty entry each produce their own message, while the dead service's DeadObjectException is
	 * passed through as is.
	 */
	@Test
	public void cacheReadFailuresGoToTheCallbackAndDisconnect() {
		v6 service = new v6();
		service.store.put("empty", new byte[0]);
		List<CacheClient> clients = List.of(new CacheClient(), new CacheClient(), new CacheClient());
		Exception missing = read(service, "none", clients.get(0)).failure;
		Exception empty = read(service, "empty", clients.get(1)).failure;
		service.dead = true;
		Exception dead = read(service, "empty", clients.get(2)).failure;
		assertEquals(List.of("No entry contents.", "Unable to read from cache."), List.of(missing.getMessage(), empty.getMessage()));
		assertTrue(dead instanceof DeadObjectException);
		for (CacheClient client : clients) assertFalse(client.connected);
	}

	/**
	 * With N7.h9 at its default, the error and its label go to reporting.h; with the flag on, they
	 * go to reporting.i. Either way, the callback receives key=null for each click.
	 */
	@Test
	public void attributionErrorGoesToTheFlaggedReporter() {
		ug reporting = new ug(ctx);
		iu callback = new iu();
		Throwable sampled = new IllegalStateException("a"), full = new IllegalStateException("b");
		new TaskRunnable(new jt(reporting), sampled, callback, "click1").run();
		AdsConfig.instance.flags.put(N7.h9, true);
		try {
			new TaskRunnable(new jt(reporting), full, callback, "click2").run();
		} finally {
			// The flag map is shared, so the default is restored even if the run throws.
			AdsConfig.instance.flags.put(N7.h9, N7.h9.defaultValue);
		}
		assertEquals(List.of(List.of("AttributionReportingSampled.registerSourceAndPingClickUrl"), List.of(sampled), List.of("AttributionReporting.registerSourceAndPingClickUrl"), List.of(full)),
				List.of(reporting.h.labels, reporting.h.errors, reporting.i.labels, reporting.i.errors));
		assertEquals(List.of("click1=null", "click2=null"), callback.answers);
	}

	/**
	 * Kind 7 passes the event and then the listener to the target, in that order, even with a null
	 * first argument.
	 */
	@Test
	public void kind7HandsTheEventOn() {
		Xs target = new Xs();
		Ss event = new Ss();
		Go listener = new Go();
		new TaskRunnable(null, target, event, listener, 7).run();
		assertEquals(List.of(event, listener), target.received);
	}

	/**
	 * Installs the com.google.android.gms package at the given version, then sets the connector's
	 * service; a null service leaves the connector without one.
	 */
	private AnalyticsHost measurement(long playServicesVersion, AnalyticsService service) {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		gms.setLongVersionCode(playServicesVersion);
		shadowOf(ctx.getPackageManager()).installPackage(gms);
		AnalyticsHost host = new AnalyticsHost(ctx);
		host.connector().service = service;
		return host;
	}

	/**
	 * Takes alternating keys and values; an odd count reads past the end of the array on the last
	 * key.
	 */
	private static Bundle bundle(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
		return bundle;
	}

	/**
	 * The event run answers the receiver with bytes holding the package, the event name and then
	 * the params. Kind 10 with max 1 returns only t1 of the two trigger URIs. Kinds 9 and 12 both
	 * return only plan_pro for origin app and plan, because theme has another name and plan_free
	 * another origin.
	 */
	@Test
	public void measurementServiceBundlesEventsAndAnswersQueries() {
		AnalyticsService service = new AnalyticsService();
		AnalyticsHost host = measurement(12451000, service);
		ServiceConnector connector = host.connector();
		X receiver = new X();
		new TaskRunnable(new AppMeasurementDynamiteService(host), receiver, new EventParcel("view", bundle("screen", "list"), "app", 1), "com.app").run();
		assertEquals("com.app/view Bundle[{screen=list}]", new String(receiver.received.get(0).getByteArray("r"), UTF_8));
		service.triggerUris.put(ctx.getPackageName(), List.of("t1", "t2"));
		Bundle plan = bundle("origin", "app", "name", "plan_pro");
		service.userProperties.addAll(List.of(plan, bundle("origin", "app", "name", "theme"), bundle("origin", "auto", "name", "plan_free")));
		AtomicReference<Object> uris = new AtomicReference<>(), properties = new AtomicReference<>();
		Bundle options = new Bundle();
		options.putInt("max", 1);
		new TaskRunnable(uris, connector.appInfo(false), options, connector, 10).run();
		new TaskRunnable(properties, "app", "plan", new HostComponent(host), 9).run();
		new TaskRunnable(receiver, "app", "plan", new AppMeasurementDynamiteService(host), 12).run();
		assertEquals(List.of(List.of("t1"), List.of(plan), List.of(plan)), List.of(uris.get(), properties.get(), receiver.received.get(1).getParcelableArrayList("r")));
	}

	/**
	 * Version 12450999 is one below the 12451000 used elsewhere. Every host still answers the
	 * receiver: with empty bytes when out of date and with null otherwise. Trigger URIs stay null,
	 * and the logs tell the three causes apart.
	 */
	@Test
	public void measurementFailuresStillAnswerTheReceiver() {
		AnalyticsService dead = new AnalyticsService();
		dead.dead = true;
		List<ServiceConnector> connectors = new ArrayList<>();
		List<String> answers = new ArrayList<>();
		for (int i = 0; i < 3; i++) { // out of date, disconnected, dead service
			AnalyticsHost host = measurement(i == 0 ? 12450999 : 12451000, i == 2 ? dead : null);
			X receiver = new X();
			new TaskRunnable(new AppMeasurementDynamiteService(host), receiver, new EventParcel("view", new Bundle(), "app", 1), "com.app").run();
			answers.add(Arrays.toString(receiver.received.get(0).getByteArray("r")));
			connectors.add(host.connector());
		}
		AtomicReference<Object> uris = new AtomicReference<>();
		for (int i : new int[] {1, 2}) new TaskRunnable(uris, connectors.get(i).appInfo(false), new Bundle(), connectors.get(i), 10).run();
		assertEquals(List.of("[]", "null", "null"), answers);
		assertNull(uris.get());
		assertEquals(List.of("Not bundling data. Service unavailable or out of date"), connectors.get(0).logs().warn.messages);
		assertEquals(List.of("Discarding data. Failed to send event to service to bundle", "Failed to get trigger URIs; not connected to service"), connectors.get(1).logs().error.messages);
		assertEquals(2, connectors.get(2).logs().error.messages.size());
	}

	/**
	 * The event is recorded under the package name with origin auto, keeping its name and the same
	 * params bundle.
	 */
	@Test
	public void autoEventIsRecorded() {
		EventRecorder recorder = new EventRecorder();
		Bundle params = bundle("source", "widget");
		new TaskRunnable(new RecorderHolder(recorder), "com.app", "app_open", params).run();
		EventParcel event = recorder.recorded.get(0).getValue();
		assertEquals(List.of("com.app", "app_open", params, "auto"), List.of(recorder.recorded.get(0).getKey(), event.name, event.params, event.origin));
	}

	/**
	 * The submenu item closes the submenu, keeps the popup showing without suppressing close,
	 * leaves root open and is performed. The plain and disabled items, run with no entry or
	 * handler, perform nothing.
	 */
	@Test
	public void hoverClosesTheSubmenuAndPerformsTheItem() {
		CascadingPopup popup = new CascadingPopup();
		MenuController submenu = new MenuController(popup), root = new MenuController(popup);
		MenuBuilder menu = new MenuBuilder(ctx);
		MenuItem item = menu.addSubMenu("More").getItem(), plain = menu.add("Plain"), disabled = menu.addSubMenu("Off").getItem().setEnabled(false);
		new TaskRunnable(new MenuEntry(submenu), item, root, new HoverHandler(popup), 99).run();
		new TaskRunnable(null, plain, root, null, 99).run();
		new TaskRunnable(null, disabled, root, null, 99).run();
		assertEquals(List.of(false, true, false, true, List.of(item)), List.of(submenu.open, popup.showing, popup.suppressClose, root.open, root.performed));
	}
}
