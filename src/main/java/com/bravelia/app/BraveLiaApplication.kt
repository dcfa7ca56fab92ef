package com.bravelia.app

import android.app.Application
import android.preference.PreferenceManager
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.osmdroid.config.Configuration

/**
 * Entry point del processo. Annotato con @HiltAndroidApp così Hilt genera
 * il container DI dell'intera app.
 */
@HiltAndroidApp(Application::class)
class BraveLiaApplication : Hilt_BraveLiaApplication(), ImageLoaderFactory {

    /**
     * OkHttpClient iniettato da Hilt e condiviso con Coil.
     */
    @Inject lateinit var okHttpClient: OkHttpClient

    override fun onCreate() {
        // Hilt injects okHttpClient during super.onCreate, so nothing that reads that field may
        // run before this call.
        super.onCreate()

        // Configuriamo osmdroid: carica le preference e imposta
        // user agent = packageName.
        Configuration.getInstance().apply {
            // osmdroid settings must be loaded here, before any map view is created, or the map
            // starts with default configuration.
            load(this@BraveLiaApplication, PreferenceManager.getDefaultSharedPreferences(this@BraveLiaApplication))
            // Tile servers identify clients by user agent, so every map request is sent with the
            // app's package name.
            userAgentValue = packageName
        }
    }

    /**
     * ImageLoader di Coil con decoder per i frame video e cache su disco.
     */
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this)
            // OkHttp condiviso: vedi il campo okHttpClient qui sopra.
            .okHttpClient(okHttpClient)
            .components {
                // Decoder per frame video: permette a Coil di produrre
                // thumbnail dei video.
                add(VideoFrameDecoder.Factory())
            }
            .crossfade(true)
            .diskCache {
                // maxSizePercent is a fraction of the available disk space: 0.02 allows about 2 GB
                // of cached images on a volume with 100 GB free.
                DiskCache.Builder()
                    .directory(this.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }
            .build()
}
