package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * An implementation of [MediaStreamListener] that maintains a [MediaStreamStatus] state and provides a flow of such statuses.
 */
class MediaStreamListenerFlow(initialStatus: MediaStreamStatus) : MediaStreamListener {

    /**
     * The current status of the media stream.
     */
    var status: MediaStreamStatus = initialStatus
        /**
         * Updated before the matching callback runs, so status is already current when a collector
         * receives the emission.
         */
        private set

    /**
     * A [kotlinx.coroutines.flow.Flow] that emits [MediaStreamStatus] updates. Used to listen to status changes from external classes.
     */
    val streamStatusFlow = callbackFlow {
        // The callbacks are set only while a collector is active and cleared on close, so updates
        // made with no collector change only status and are not replayed; a collector sees just
        // what happens after it starts.
        fileReadyCallback = {
            trySend(MediaStreamStatus.FileReady(it, MediaStreamStatus.Progress(0L, 0L)))
        }
        progressCallback = { file, progress ->
            trySend(MediaStreamStatus.FileReady(file, progress))
        }
        completeCallback = {
            trySend(it)
        }
        errorCallback = {
            trySend(it)
        }
        // Clearing the callbacks stops later updates from calling trySend on a closed channel.
        awaitClose {
            fileReadyCallback = null
            progressCallback = null
            completeCallback = null
            errorCallback = null
        }
    }

    private var fileReadyCallback: ((File) -> Unit)? = null
    private var progressCallback: ((File, MediaStreamStatus.Progress) -> Unit)? = null
    private var completeCallback: ((MediaStreamStatus.Complete) -> Unit)? = null
    private var errorCallback: ((MediaStreamStatus.Error) -> Unit)? = null

    override fun onError(error: MediaStreamStatus.Error) {
        status = error
        errorCallback?.invoke(error)
    }

    override fun onComplete(result: MediaStreamStatus.Complete) {
        status = result
        completeCallback?.invoke(result)
    }

    override fun onFileProgress(file: File, progress: MediaStreamStatus.Progress) {
        this.status = MediaStreamStatus.FileReady(file, progress)
        progressCallback?.invoke(file, progress)
    }
}
