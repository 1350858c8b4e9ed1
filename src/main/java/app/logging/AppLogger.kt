package app.logging

import android.util.Log

/**
 * The app's debug log. The recovered code reaches it under several names (og.AppLogger, logging.AppLogger,
 * app.log.AppLogger and this one) and through INSTANCE, instance and DEFAULT: they are all this object.
 */
object AppLogger {
    @JvmField
    val instance: AppLogger = this

    @JvmField
    val DEFAULT: AppLogger = this

    fun log(message: String) {
        Log.d("AppLogger", message)
    }

    fun debug(message: String) {
        log(message)
    }
}
