/*
 * Builds the networking graph for dependency injection. One shared Gson and logging interceptor
 * feed three OkHttp/Retrofit stacks, and each stack becomes a Retrofit interface. The two device
 * APIs share a base URL read from SharedPreferences, along with converters, timeouts and retry
 * interceptors; they differ only in whether the auth header interceptor runs. The loopback
 * settings API gets a bare client with a default Gson. Every binding except the LruCache is a
 * singleton, so each is built once per component.
 */
package cytarel.eventboardandroid.injection.modules

import android.app.Application
import android.content.SharedPreferences
import android.util.LruCache

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import dagger.Module
import dagger.Provides

import cytarel.eventboardandroid.BuildConfig
import cytarel.eventboardandroid.constants.EBConstants
import cytarel.eventboardandroid.device.CrestronSettingsApi
import cytarel.eventboardandroid.domain.settings.Frequency
import cytarel.eventboardandroid.helpers.Clock
import cytarel.eventboardandroid.helpers.ParticipantCache
import cytarel.eventboardandroid.networking.AppInfoHeaderInterceptor
import cytarel.eventboardandroid.networking.AuthHeaderInterceptor
import cytarel.eventboardandroid.networking.AuthRetryInterceptor
import cytarel.eventboardandroid.networking.RetryInterceptor
import cytarel.eventboardandroid.networking.deserializer.FrequencyDeserializer
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.DeviceAPI
import cytarel.eventboardandroid.sync.RxSchedulerProvider
import cytarel.eventboardandroid.sync.SchedulerProvider

import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Dagger module for setting up provides methods for objects that needs to be connected with Network operations.
 */
@Module
class NetModule {

    /**
     * Provides the Http cache that will be used for the http client.
     */
    @Provides
    @Singleton
    fun provideOkHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes, which OkHttp's Cache treats as the maximum size on
        // disk, evicting older entries beyond it.
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    /**
     * Provides the Gson instance that will be used by the networking objects.
     * Register custom type adapters in here.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Snake-case naming maps a field such as startTime to start_time in both directions. The
        // date pattern expects six fractional-second digits and then a quoted 'Z', which is
        // matched as a literal character rather than parsed as a zone. Frequency values are read
        // through FrequencyDeserializer. Double::class.java is the primitive double type, so the
        // serializer covers primitive double fields: 1.0E7 is written as the JSON string
        // "10000000", quoted because the JsonPrimitive is built from a String.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
            .registerTypeAdapter(Frequency::class.java, FrequencyDeserializer())
            .registerTypeAdapter(Double::class.java, JsonSerializer<Double> { src, _, _ ->
                // Format the double to a string with full precision and return it as a JsonPrimitive
                // to prevent scientific notation
                JsonPrimitive(BigDecimal.valueOf(src).toPlainString())
            })
            .create()
    }

    @Provides
    @Singleton
    fun providesAppInfoHeaderInterceptor(): AppInfoHeaderInterceptor {
        // The version string is split on hyphens and only the first piece is kept, so a value
        // shaped like 1.0-abc yields 1.0; it is passed together with a fixed package-style name.
        return AppInfoHeaderInterceptor(
            "cytarel.eventboardandroid.full",
            "2.17.0-ef2c17ab".split("-".toRegex()).toTypedArray()[0]
        )
    }

    /**
     * Provides HttpLogging interceptor for Retrofit.
     */
    @Provides
    @Singleton
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // BODY level logs request and response lines, headers and bodies; this interceptor is
        // attached to clients only when BuildConfig.SHOULD_LOG is set.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * @return the root url passed in when building the Retrofit instance
     */
    private fun getRoot(preferences: SharedPreferences) =
        preferences.getString(BASE_URL, PROD_URL)!!

    /**
     * Provides the AuthDeviceApi instance for the DI dependencies.
     */
    @Provides
    @Singleton
    fun provideAuthDeviceApi(
        gson: Gson,
        headerInterceptor: AppInfoHeaderInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        authHeaderInterceptor: AuthHeaderInterceptor,
        retryInterceptor: RetryInterceptor,
        authRetryInterceptor: AuthRetryInterceptor,
        preferences: SharedPreferences,
    ): AuthDeviceAPI {

        // OkHttp runs application interceptors in the order they were added, so the app-info and
        // auth headers are already on the request before logging and the retry interceptors see
        // it.
        val client = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(authHeaderInterceptor)
            .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)

        // Stetho is added as a network interceptor, so it sees each request that actually goes
        // over the wire, not just the application-level call.
        if (BuildConfig.SHOULD_LOG) {
            client.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(StethoInterceptor())
        }
        // The retry interceptors go last, nearest the network. A retry made by calling the chain
        // again reuses the request that already carries its headers and does not pass back through
        // the header or logging interceptors above.
        client.addInterceptor(authRetryInterceptor)
        client.addInterceptor(retryInterceptor)

        // The base URL is read once, when this singleton is built, so a later change to the
        // preference only applies in a new component. Retrofit rejects a base URL without a
        // trailing slash. Scalars is registered before Gson so that String and primitive bodies
        // skip JSON parsing, and calls subscribe on the io scheduler.
        val retrofit = Retrofit.Builder()
            .baseUrl(getRoot(preferences))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client.build())
            .build()

        return retrofit.create(AuthDeviceAPI::class.java)
    }

    /**
     * Provides the DeviceAPI instance for the DI dependencies.
     */
    @Provides
    @Singleton
    fun provideDeviceApi(
        gson: Gson,
        headerInterceptor: AppInfoHeaderInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        retryInterceptor: RetryInterceptor,
        authRetryInterceptor: AuthRetryInterceptor,
        preferences: SharedPreferences,
    ): DeviceAPI {
        // This is the same stack as the auth API but without AuthHeaderInterceptor, so this client
        // adds no auth header, though the auth retry and retry interceptors still run.
        val client = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)

        if (BuildConfig.SHOULD_LOG) {
            client.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(StethoInterceptor())
        }
        client.addInterceptor(authRetryInterceptor)
        client.addInterceptor(retryInterceptor)

        // It shares the base URL, converters and io scheduler with AuthDeviceAPI, so both
        // interfaces talk to the same host.
        val retrofit = Retrofit.Builder()
            .baseUrl(getRoot(preferences))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client.build())
            .build()

        return retrofit.create(DeviceAPI::class.java)
    }

    /**
     * Provides the CrestronSettingsApi instance for the DI dependencies.
     */
    @Provides
    @Singleton
    fun provideCrestronSettingsApi(loggingInterceptor: HttpLoggingInterceptor): CrestronSettingsApi {
        // This client has no app-info header, auth or retry interceptors; it has only the shared
        // timeouts and optional logging.
        val client = OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)

        if (BuildConfig.SHOULD_LOG) {
            client.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(StethoInterceptor())
        }

        // It targets the loopback host and uses a default Gson, so the snake-case naming, date
        // format and custom adapters above do not apply to these bodies.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(client.build())
            .build()

        return retrofit.create(CrestronSettingsApi::class.java)
    }

    @Provides
    @Singleton
    fun providesSchedulerProvider(): SchedulerProvider = RxSchedulerProvider()

    /**
     * Not scoped, so each injection gets a fresh LruCache capped at PARTICIPANT_CACHE_SIZE
     * entries; the singleton ParticipantCache receives one when it is first built.
     */
    @Provides
    fun providesLruCache(): LruCache<String, Long> = LruCache(EBConstants.PARTICIPANT_CACHE_SIZE)

    /**
     * The Clock and LruCache are paired with a new, empty HashMap and the expiration length from
     * EBConstants.
     */
    @Provides
    @Singleton
    fun providesParticipantCache(clock: Clock, cache: LruCache<String, Long>): ParticipantCache =
        ParticipantCache(clock, cache, HashMap(), EBConstants.PARTICIPANT_CACHE_EXPIRATION_LENGTH) // 24 hours

    companion object {
        // 20 seconds read/write timeout limit
        private const val PROD_URL = "https://devices.teem.com/"
        // Preference key that getRoot reads to override the default base URL.
        private const val BASE_URL = "BASE_URL_FOR_NETWORK_REQUESTS"
        // Both timeouts are in seconds and apply to all three clients; the connect timeout is left
        // at OkHttp's default.
        private const val READ_TIMEOUT = 20
        private const val WRITE_TIMEOUT = 20
    }
}
