/*
 * Implements the Auth0 credentials Storage on SharedPreferences, with a separate preferences file
 * per account. On construction it subscribes to the active-account stream, and each non-null
 * account re-points the backing file through init, so reads and writes go to the most recently
 * active account's file. Until an account arrives the backing file is unset: isAvailable reports
 * false, and every other accessor must wait. Reads return null for missing keys, and storing null
 * deletes the key.
 */
package com.garrira.app.feature.auth.auth0.domain

import android.content.Context
import android.content.SharedPreferences
import com.auth0.android.authentication.storage.Storage
import com.garrira.app.common.data.helper.Md5HashUtil
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper
import com.garrira.app.feature.auth.account.data.model.Account
import com.garrira.app.injection.ApplicationContext

class AuthenticatorStorage(@ApplicationContext context: Context,
                                               databaseHelper: DatabaseHelper) : Storage {
	
	companion object {
		private const val SHARED_PREFERENCES_NAME = "com.auth0.authentication.storage"
		private const val KEY_CREDENTIALS = "com.auth0.credentials"
		
		/**
		 * A null account leaves the previously selected file in place.
		 */
		fun onActiveAccountChanged(self: AuthenticatorStorage, account: Account?) {
			if (account != null) {
				self.init(account.username()!!)
			}
		}
	}
	
	private var context = context
	private lateinit var sp: SharedPreferences
	
	init {
		databaseHelper.accountService.activeAccount.subscribe {
            account -> onActiveAccountChanged(this, account)
		}
	}
	
	private fun edit(preferences: SharedPreferences, block: (SharedPreferences.Editor) -> Unit) {
		val editor = preferences.edit()
		block(editor)
		// apply changes the in-memory values at once and writes to disk asynchronously.
		editor.apply()
	}
	
	/**
	 * Checking contains first makes a missing key yield null instead of the fetcher's default,
	 * e.g. retrieveInteger on an absent key gives null, not 0.
	 */
	private fun <T> getSharedPreference(key: String, fetcher: () -> T): T? {
		return if (sp.contains(key)) {
			return fetcher()
		} else {
			null
		}
	}
	
	/**
	 * A null value removes the key, so storing null clears that field.
	 */
	private fun <T> setSharedPreference(key: String, value: T?) {
		if (value != null) {
			edit(sp) {
				when (value) {
					is String -> it.putString(key, value)
					is Int -> it.putInt(key, value)
					is Boolean -> it.putBoolean(key, value)
					is Long -> it.putLong(key, value)
					is Float -> it.putFloat(key, value)
				}
			}
		} else {
			edit(sp) {
				it.remove(key)
			}
		}
	}
	
	fun init(email: String) {
		// Lower-casing before hashing makes differently cased usernames share one file, e.g. "Ana"
		// and "ana" get the same MD5 suffix.
		val identifier = "${SHARED_PREFERENCES_NAME}_${Md5HashUtil.md5Hash(email.lowercase())}"
		sp = context.getSharedPreferences(identifier, Context.MODE_PRIVATE)
	}
	
	fun isAvailable(): Boolean {
		// No active account has initialised the preferences yet
		if (!this::sp.isInitialized) {
			return false
		} else {
			val blob = sp.getString(KEY_CREDENTIALS, "")
			// A missing key and an empty string both read as "", so either case reports false.
			return blob!!.isNotEmpty()
		}
	}
	
	override fun remove(name: String) {
		sp.edit().remove(name).apply()
	}
	
	override fun retrieveBoolean(name: String) = getSharedPreference(name) { sp.getBoolean(name, false) }
	override fun retrieveInteger(name: String) = getSharedPreference(name) { sp.getInt(name, 0) }
	override fun retrieveLong(name: String) = getSharedPreference(name) { sp.getLong(name, 0L) }
	override fun retrieveString(name: String) = getSharedPreference(name) { sp.getString(name, null) }
	
	override fun store(name: String, value: Long?) = setSharedPreference(name, value)
	override fun store(name: String, value: Int?) = setSharedPreference(name, value)
	override fun store(name: String, value: String?) = setSharedPreference(name, value)
	override fun store(name: String, value: Boolean?) = setSharedPreference(name, value)
	
	/**
	 * Wipes only the current account's file.
	 */
	fun clear() {
		sp.edit().clear().apply()
	}
}
