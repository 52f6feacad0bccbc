/*
 * Opens a private preferences store at process start and shares it app-wide through a static
 * field.
 */
package com.selrotor.stockcharts

import android.content.Context
import android.content.SharedPreferences

import androidx.multidex.MultiDexApplication

class MyApplication : MultiDexApplication() {
    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var preferences: SharedPreferences
    }

    override fun onCreate() {
        super.onCreate()

        preferences = getSharedPreferences(
            packageName + "mysettings",
            Context.MODE_PRIVATE
        )
    }
}
