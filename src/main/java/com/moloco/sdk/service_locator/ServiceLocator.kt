/*
 * Builds the SDK's service graph on demand from the application context and hands out shared
 * instances. Each nested object groups related dependencies. Most members are `by lazy`
 * properties, so an instance is built on its first read and then reused. A few getters and factory
 * functions build a fresh instance on every call. Modules read one another's properties, so the
 * first read of one service can create many others: reading `mediaCache`, for example, creates the
 * config, error reporter, network store, HTTP client, storage and session services. The code needs
 * no explicit setup order, only a working `applicationContext()`.
 */
package com.moloco.sdk.service_locator

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.InitResponse
import com.moloco.sdk.internal.AdFactory
import com.moloco.sdk.internal.AdFactoryImpl
import com.moloco.sdk.internal.EventLogger
import com.moloco.sdk.internal.EventLoggerImpl
import com.moloco.sdk.internal.android_context.applicationContext
import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.internal.error.ErrorReporterImpl
import com.moloco.sdk.internal.error.api.ErrorApi
import com.moloco.sdk.internal.error.crash.CrashHandler
import com.moloco.sdk.internal.error.crash.CrashHandlerImpl
import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.filters.DefaultCrashFilter
import com.moloco.sdk.internal.http.createHttpClient
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.AppInfoServiceImpl
import com.moloco.sdk.internal.services.AppLifecycleObserver
import com.moloco.sdk.internal.services.AppLifecycleObserverImpl
import com.moloco.sdk.internal.services.ClockService
import com.moloco.sdk.internal.services.ClockServiceImpl
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.DeviceInfoServiceImpl
import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.DeviceServiceImpl
import com.moloco.sdk.internal.services.LifecycleService
import com.moloco.sdk.internal.services.LifecycleServiceImpl
import com.moloco.sdk.internal.services.NetworkStateService
import com.moloco.sdk.internal.services.NetworkStateServiceImpl
import com.moloco.sdk.internal.services.NetworkStore
import com.moloco.sdk.internal.services.NetworkStoreImpl
import com.moloco.sdk.internal.services.PreferenceStore
import com.moloco.sdk.internal.services.PreferenceStoreImpl
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.SessionServiceImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.StorageService
import com.moloco.sdk.internal.services.StorageServiceImpl
import com.moloco.sdk.internal.services.TransportClient
import com.moloco.sdk.internal.services.TransportClientImpl
import com.moloco.sdk.internal.services.analytics.AnalyticsTracker
import com.moloco.sdk.internal.services.analytics.AnalyticsTrackerImpl
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.config.ConfigServiceImpl
import com.moloco.sdk.internal.services.events.EventsServiceImpl
import com.moloco.sdk.internal.services.events.EventsStoreImpl
import com.moloco.sdk.internal.services.init.InitRequest
import com.moloco.sdk.internal.services.init.InitRequestImpl
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.init.InitTracker
import com.moloco.sdk.internal.services.init.InitTrackerImpl
import com.moloco.sdk.internal.services.proto.ProtoCodec
import com.moloco.sdk.internal.services.proto.ProtoCodecImpl
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.internal.services.usertracker.UserTrackerImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerRepository
import com.moloco.sdk.internal.services.usertracker.UserTrackerRepositoryImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerSync
import com.moloco.sdk.internal.services.usertracker.UserTrackerSyncImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdMediaPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdMediaPlayerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererHelper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererHelperImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.createAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.DiskMediaCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.LockedMediaCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.UnlockedMediaCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.defaultMediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventsService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventsStore
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentStore
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentStoreImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.persistentHttpRequest

/**
 * Central service locator for SDK components
 */
internal object ServiceLocator {

    /**
     * Nothing is stored here; `applicationContext()` is called again on every read, and each lazy
     * initializer keeps whatever context value it received when it first ran.
     */
    val context: Context
        get() = applicationContext()

    /**
     * Core services module
     */
    object CoreServicesModule {
        // Every core service takes only the context and is created once. `storageService` and
        // `sessionService` are also read by the network, tracking and init modules, so reading any
        // of those creates these two services as well.
        val clockService: ClockService by lazy { ClockServiceImpl(context) }
        val storageService: StorageService by lazy { StorageServiceImpl(context) }
        val networkStateService: NetworkStateService by lazy { NetworkStateServiceImpl(context) }
        val deviceService: DeviceService by lazy { DeviceServiceImpl(context) }
        val lifecycleService: LifecycleService by lazy { LifecycleServiceImpl(context) }
        val sessionService: SessionService by lazy { SessionServiceImpl(context) }
        val appInfoService: AppInfoService by lazy { AppInfoServiceImpl(context) }
    }

    /**
     * System services module
     */
    object SystemModule {
        /**
         * The non-null cast throws if `getSystemService` yields null or another type. Kotlin's
         * `lazy` stores nothing when its initializer throws, so the next read runs the initializer
         * again.
         */
        val activityManager: ActivityManager by lazy {
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        }
        val deviceInfo: DeviceInfoService by lazy { DeviceInfoServiceImpl(context) }
        /**
         * This is a getter, not `lazy`, so each read constructs a new `RendererHelperImpl`. A
         * caller that needs one stable helper must keep its own reference.
         */
        val rendererHelper: RendererHelper
            get() = RendererHelperImpl(context)
        /**
         * These three take no arguments. `networkStore` is the one instance that the analytics
         * listener and every `ErrorApi` in this object receive.
         */
        val protoCodec: ProtoCodec by lazy { ProtoCodecImpl() }
        val networkStore: NetworkStore by lazy { NetworkStoreImpl() }
        val eventLogger: EventLogger by lazy { EventLoggerImpl() }

        /**
         * Returns a new player on each call and keeps no reference, so two callers never share a
         * player.
         */
        fun createMediaPlayer(): AdMediaPlayer {
            return AdMediaPlayerImpl()
        }
    }

    /**
     * Network services module
     */
    object NetworkModule {
        /**
         * The first read creates `storageService` and `sessionService` if they do not exist yet.
         * The init request and both in-memory media caches share this single client.
         */
        val httpClient: fj.a_2 by lazy {
            createHttpClient(
                storageService = CoreServicesModule.storageService,
                sessionService = CoreServicesModule.sessionService
            )
        }

        /**
         * Uses the same `sessionService` instance as `httpClient`, so both transports read one
         * session state.
         */
        val transportClient: TransportClient by lazy {
            TransportClientImpl(
                context = context,
                sessionService = CoreServicesModule.sessionService
            )
        }

        /**
         * `persistentStore` is declared below but read only inside this lazy block, so declaration
         * order does not matter; the store is created by the first read of the transport.
         */
        val persistentTransport: PersistentTransport by lazy {
            PersistentTransport.create(persistentStore = persistentStore)
        }

        val persistentStore: PersistentStore by lazy {
            PersistentStoreImpl(context = context)
        }
    }

    /**
     * Storage and persistence module
     */
    object PreferencesModule {
        /**
         * Opens one private `SharedPreferences` file and wraps it once. The user tracker
         * repository reads and writes through this wrapper.
         */
        val preferenceStore: PreferenceStore by lazy {
            val prefs = context.getSharedPreferences("moloco_sdk_preferences", Context.MODE_PRIVATE)
            PreferenceStoreImpl(prefs)
        }
    }

    /**
     * Tracking and analytics module
     */
    object TrackingModule {

        /**
         * Each call makes a new tracker. Within this file it is called only from
         * `userTrackerSync`'s initializer, so the path through that property creates exactly one
         * tracker.
         */
        fun createUserTracker(): UserTracker {
            return UserTrackerImpl()
        }
        /**
         * Despite its name, this holds the preference-backed repository rather than a
         * `UserTracker`. It is paired with a fresh tracker inside `userTrackerSync`.
         */
        val userTracker: UserTrackerRepository by lazy { UserTrackerRepositoryImpl(PreferencesModule.preferenceStore) }
        val userTrackerSync: UserTrackerSync by lazy {
            UserTrackerSyncImpl(createUserTracker(), userTracker)
        }
        /**
         * One store instance is shared by every `EventsServiceImpl` the getter below builds and by
         * `analyticsTracker`, so anything kept in the store is visible to all of those services.
         */
        val eventsStore: EventsStore by lazy { EventsStoreImpl() }

        // A new instance is created on every access
        val eventsService: EventsService
            get() = EventsServiceImpl(
                storageService = CoreServicesModule.storageService,
                transportClient = NetworkModule.transportClient,
                sessionService = CoreServicesModule.sessionService,
                appInfoService = CoreServicesModule.appInfoService,
                customUserTracker = userTrackerSync,
                deviceInfo = SystemModule.deviceInfo,
                protoCodec = SystemModule.protoCodec,
                eventStore = eventsStore,
                sdkVersion = "3.7.0"
            )
    }

    /**
     * Configuration module
     */
    object ConfigModule {
        /**
         * One config service feeds both `errorReporter` and the media config, so both see the same
         * configuration source.
         */
        val config: ConfigService by lazy { ConfigServiceImpl() }
    }

    /**
     * Analytics services module
     */
    object AnalyticsModule {
        /**
         * Reads the `eventsService` getter once, inside the lazy block, and keeps that instance.
         * `getOrCreateSdk` reads the getter separately, so the SDK and this tracker hold different
         * events services that share one `eventsStore`.
         */
        val analyticsTracker: AnalyticsTracker by lazy {
            AnalyticsTrackerImpl(
                persistentTransport = NetworkModule.persistentTransport,
                eventsService = TrackingModule.eventsService,
                eventsStore = TrackingModule.eventsStore,
            )
        }
        /**
         * Combines the tracker with the shared `networkStore`. The lifecycle observer below is the
         * only consumer in this file.
         */
        val analyticsListener: SingleObserverBackgroundThenForegroundAnalyticsListener by lazy {
            SingleObserverBackgroundThenForegroundAnalyticsListener(
                tracker = analyticsTracker,
                networkStore = SystemModule.networkStore,
            )
        }
        /**
         * Takes the process-wide lifecycle at first read. That read chains through
         * `analyticsListener`, `analyticsTracker`, `persistentTransport` and a new events service.
         */
        val lifecycleObserver: AppLifecycleObserver by lazy {
            AppLifecycleObserverImpl(
                lifecycle = ProcessLifecycleOwner.get().lifecycle,
                analyticsListener = analyticsListener,
            )
        }
        /**
         * Builds its own `ErrorApi` with a separate `persistentHttpRequest()` result. The crash
         * module builds another one, so the two reporters do not share a transport.
         */
        val errorReporter: ErrorReporter by lazy {
            ErrorReporterImpl(
                config = ConfigModule.config,
                errorApi = ErrorApi(
                    networkStore = SystemModule.networkStore,
                    persistentTransport = persistentHttpRequest(),
                )
            )
        }
    }

    /**
     * Initialization module
     */
    object InitModule {
        /**
         * All request settings are fixed here. `3000L` gives the init call a three-second limit.
         * The request reuses the shared `httpClient` and `userTrackerSync`.
         */
        val initRequest: InitRequest by lazy {
            InitRequestImpl(
                sessionService = CoreServicesModule.sessionService,
                storageService = CoreServicesModule.storageService,
                userTrackerSync = TrackingModule.userTrackerSync,
                sdkBaseUrl = "https://api.ads.example/v2/init",
                sdkVersion = "3.7.0",
                initTimeoutMillis = 3000L,
                client = NetworkModule.httpClient
            )
        }

        /**
         * Although named `initResponse`, this is the `InitService` built around the single
         * `initRequest`.
         */
        val initResponse: InitService by lazy {
            InitServiceImpl(initRequest)
        }

        // Cache the created SDK instance to avoid creating multiple instances
        @Volatile
        private var sdkInstance: AdFactory? = null

        fun getOrCreateSdk(initResponse: InitResponse): AdFactory =
            sdkInstance ?: synchronized(this) {
                sdkInstance ?: AdFactoryImpl(
                    initResponse,
                    TrackingModule.eventsService
                ).also { sdkInstance = it }
            }

        /**
         * Uses its own `persistentHttpRequest()` result, separate from the one in `errorReporter`.
         */
        val initTracking: InitTracker by lazy {
            InitTrackerImpl(
                baseUrl = "https://metrics.ads.example/v1/tracking/init",
                persistentTransport = persistentHttpRequest(),
            )
        }
    }

    /**
     * Media cache module
     */
    object CacheModule {
        /**
         * Despite the name, this holds a `MediaConfig` obtained from the shared config service,
         * with `defaultMediaConfig()` passed as the factory argument.
         */
        val mediaLoader: MediaConfig by lazy {
            ConfigModule.config.getConfig(
                serviceClass = MediaConfig::class.java,
                factory = defaultMediaConfig()
            )
        }

        /**
         * A single `MediaConfig` is passed to both the top-level cache and the unlocked cache. The
         * unlocked and locked caches share the lifecycle service, error reporter and HTTP client.
         * The disk cache works under the fixed directory name shown below.
         */
        val mediaCache: MediaCache by lazy {
            MediaCacheImpl(
                mediaLoader = mediaLoader,
                unlockedMediaCache = UnlockedMediaCache(
                    mediaLoader = mediaLoader,
                    lifecycleService = CoreServicesModule.lifecycleService,
                    errorReporter = AnalyticsModule.errorReporter,
                    httpClient = NetworkModule.httpClient,
                ),
                lockedMediaCache = LockedMediaCache(
                    lifecycleService = CoreServicesModule.lifecycleService,
                    errorReporter = AnalyticsModule.errorReporter,
                    httpClient = NetworkModule.httpClient,
                ),
                diskMediaCache = DiskMediaCache(
                    context = context,
                    cacheDirName = "com.moloco.sdk.xenoss.sdkdevkit.android.cache",
                ),
            )
        }
    }

    /**
     * `renderer` is a getter, so each read creates a new `AdRenderer`. Every renderer still
     * receives the single lazily built `mediaCache` and `errorReporter`.
     */
    object RendererModule {
        val renderer: AdRenderer
            get() = createAdRenderer(
                CacheModule.mediaCache,
                AnalyticsModule.errorReporter,
            )
    }

    /**
     * Crash reporting module
     */
    object CrashModule {
        /**
         * Built on first read. It has one crash filter and its own `ErrorApi`, which shares only
         * `networkStore` with the other error paths.
         */
        val crashHandler: CrashHandler by lazy {
            CrashHandlerImpl(
                crashReporter = CrashReporter(
                    crashTrackers = listOf(DefaultCrashFilter()),
                    apiTrackers = ErrorApi(
                        networkStore = SystemModule.networkStore,
                        persistentTransport = persistentHttpRequest(),
                    ),
                ),
            )
        }
    }
}
