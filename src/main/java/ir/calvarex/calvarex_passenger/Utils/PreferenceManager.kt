/*
 * Keeps the passenger's session, profile, theme colours, location and tracking state in a
 * Preferences DataStore obtained from getDataStore(context). Every write is a suspend call that
 * runs one edit transaction. Reads come in two forms: Flow properties that map each DataStore
 * snapshot to one value, and blocking getters that wait in runBlocking for the first snapshot and
 * fall back to a default when the key is absent. The generic save/get helpers build typed keys
 * from plain strings at call time, and the tracking accessors go through them using
 * IS_TRACKING_KEY's name.
 */
package ir.calvarex.calvarex_passenger.Utils

import android.content.Context
import android.location.Location
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Hilt provides one shared instance built with the application context, so every injected caller
 * reads and writes through the same object.
 */
@Singleton
class PreferenceManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
        val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
        val LOGIN_TYPE_KEY = stringPreferencesKey("login_type")
        val PRIMARY_COLOR_KEY = stringPreferencesKey("primary_color_hex")
        val SECONDARY_COLOR_KEY = stringPreferencesKey("secondary_color_hex")
        val PHONE_NUMBER_KEY = stringPreferencesKey("phone_number")
        val FULL_NAME_KEY = stringPreferencesKey("full_name")
        val PASSENGER_ID_KEY = intPreferencesKey("passenger_id")
        val LATITUDE_KEY = doublePreferencesKey("latitude")
        val LONGITUDE_KEY = doublePreferencesKey("longitude")
        val HAS_ACCESS_TO_SEND_LOCATION_KEY = booleanPreferencesKey("has_access_to_send_location")
        val REDIRECT_TO_COMPLETE_PROFILE_KEY = booleanPreferencesKey("redirect_to_complete_profile")

        /**
         * Tracking keys are kept apart from LATITUDE_KEY and LONGITUDE_KEY, so saveLastLocation
         * and saveLocation never overwrite each other.
         */
        val IS_TRACKING_KEY = booleanPreferencesKey("is_tracking")
        val LAST_LAT_KEY = doublePreferencesKey("last_lat")
        val LAST_LNG_KEY = doublePreferencesKey("last_lng")
        val LAST_SPEED_KEY = floatPreferencesKey("last_speed")
        val LAST_ACCURACY_KEY = intPreferencesKey("last_accuracy")
        val LAST_TIMESTAMP_KEY = longPreferencesKey("last_timestamp")
    }


    // -------------------------
    // Getters (Flow)
    // -------------------------
    val primaryColorFlow: Flow<String?> = getDataStore(context).data.map { it[PRIMARY_COLOR_KEY] }
    /**
     * Each Flow emits null until its key is written, then re-emits on every DataStore change,
     * including changes to unrelated keys.
     */
    val secondaryColorFlow: Flow<String?> = getDataStore(context).data.map { it[SECONDARY_COLOR_KEY] }
    val phoneNumberFlow: Flow<String?> = getDataStore(context).data.map { it[PHONE_NUMBER_KEY] }
    val fullNameFlow: Flow<String?> = getDataStore(context).data.map { it[FULL_NAME_KEY] }
    val redirectToCompleteProfileFlow: Flow<Boolean?> =
        getDataStore(context).data.map { it[REDIRECT_TO_COMPLETE_PROFILE_KEY] }

    // -------------------------
    // Token Save / Load / Clear
    // -------------------------
    suspend fun saveTokens(
        accessToken: String?,
        refreshToken: String? = null,
        loginType: String?
    ) {
        // A null argument skips its key instead of clearing it. For example, saveTokens("a",
        // loginType = null) replaces the access token but keeps the old refresh token and login
        // type.
        getDataStore(context).edit { prefs ->
            accessToken?.let { prefs[ACCESS_TOKEN_KEY] = it }
            refreshToken?.let { prefs[REFRESH_TOKEN_KEY] = it }
            loginType?.let { prefs[LOGIN_TYPE_KEY] = it }
        }
    }


    // -------------------------
    // Clear tokens
    // -------------------------
    suspend fun clearTokens() {
        // All three removals run in one edit, so no reader can see a half-cleared session.
        getDataStore(context).edit { prefs ->
            prefs.remove(ACCESS_TOKEN_KEY)
            prefs.remove(REFRESH_TOKEN_KEY)
            prefs.remove(LOGIN_TYPE_KEY)
        }
    }

    // -------------------------
    // Blocking tokens
    // -------------------------
    fun getAccessTokenBlocking(): String? = runBlocking {
        // runBlocking holds the calling thread until DataStore delivers its current snapshot;
        // first() then stops collecting.
        getDataStore(context).data.first()[ACCESS_TOKEN_KEY]
    }

    fun getRefreshTokenBlocking(): String? = runBlocking {
        getDataStore(context).data.first()[REFRESH_TOKEN_KEY]
    }

    fun getLoginTypeBlocking(): String? = runBlocking {
        getDataStore(context).data.first()[LOGIN_TYPE_KEY]
    }


    // -------------------------
    // Save app colors
    // -------------------------
    suspend fun saveAppColors(primaryHex: String, secondaryHex: String) {
        getDataStore(context).edit { prefs ->
            prefs[PRIMARY_COLOR_KEY] = primaryHex
            prefs[SECONDARY_COLOR_KEY] = secondaryHex
        }
    }

    // -------------------------
    // Generic key helpers
    // -------------------------
    private fun boolKey(key: String) = booleanPreferencesKey(key)
    private fun intKey(key: String) = intPreferencesKey(key)
    private fun stringKey(key: String) = stringPreferencesKey(key)

    // ---------- String ----------
    suspend fun saveString(key: String, value: String) {
        getDataStore(context).edit { preferences ->
            preferences[stringKey(key)] = value
        }
    }

    // ---------- Boolean ----------
    suspend fun saveBool(key: String, value: Boolean) {
        getDataStore(context).edit { preferences ->
            preferences[boolKey(key)] = value
        }
    }

    // ---------- String get ----------
    fun getString(key: String, default: String? = null): String? = runBlocking {
        // The default is returned only when no string is stored under this name; a stored value
        // always wins over the default.
        getDataStore(context).data.first()[stringKey(key)] ?: default
    }

    // ---------- Boolean get ----------
    fun getBool(key: String, default: Boolean = false): Boolean = runBlocking {
        getDataStore(context).data.first()[boolKey(key)] ?: default
    }

    // ---------- Int ----------
    suspend fun saveInt(key: String, value: Int) {
        getDataStore(context).edit { preferences ->
            preferences[intKey(key)] = value
        }
    }

    /**
     * With no value stored, this returns the default, which is 0 unless the caller passes another.
     */
    fun getInt(key: String, default: Int = 0): Int = runBlocking {
        getDataStore(context).data.first()[intKey(key)] ?: default
    }

    /**
     * Both the boolean and the int key for the name are removed in one edit, so the caller does
     * not have to say which of those two types was saved.
     */
    suspend fun remove(key: String) {
        getDataStore(context).edit { preferences ->
            preferences.remove(boolKey(key))
            preferences.remove(intKey(key))
        }
    }

    // -------------------------
    // DataStore Save / Get
    // -------------------------
    suspend fun saveUserInfo(phoneNumber: String?, fullName: String?) {
        // Either argument may be null, and that field then keeps its previous value, the same as
        // in saveTokens.
        getDataStore(context).edit { prefs ->
            phoneNumber?.let { prefs[PHONE_NUMBER_KEY] = it }
            fullName?.let { prefs[FULL_NAME_KEY] = it }
        }
    }

    /**
     * A null phone number leaves the stored number unchanged.
     */
    suspend fun savePhoneNumber(phoneNumber: String?) {
        getDataStore(context).edit { prefs ->
            phoneNumber?.let { prefs[PHONE_NUMBER_KEY] = it }
        }
    }

    suspend fun saveFullName(fullName: String?) {
        getDataStore(context).edit { prefs ->
            fullName?.let { prefs[FULL_NAME_KEY] = it }
        }
    }


    fun getPhoneNumberBlocking(default: String? = null): String? = runBlocking {
        getDataStore(context).data.first()[PHONE_NUMBER_KEY] ?: default
    }

    fun getFullNameBlocking(default: String? = null): String? = runBlocking {
        getDataStore(context).data.first()[FULL_NAME_KEY] ?: default
    }

    /**
     * This overwrites any earlier id. getPassengerIdBlocking returns 0 by default when none has
     * been saved.
     */
    suspend fun savePassengerId(passengerId: Int) {
        getDataStore(context).edit { prefs ->
            prefs[PASSENGER_ID_KEY] = passengerId
        }
    }

    fun getPassengerIdBlocking(default: Int = 0): Int = runBlocking {
        getDataStore(context).data.first()[PASSENGER_ID_KEY] ?: default
    }

    /**
     * Both coordinates are written in one transaction, so readers never get a new latitude paired
     * with an old longitude.
     */
    suspend fun saveLocation(latitude: Double, longitude: Double) {
        getDataStore(context).edit { prefs ->
            prefs[LATITUDE_KEY] = latitude
            prefs[LONGITUDE_KEY] = longitude
        }
    }

    /**
     * If saveLocation has never run, this returns 0.0 by default.
     */
    fun getLatitudeBlocking(default: Double = 0.0): Double = runBlocking {
        getDataStore(context).data.first()[LATITUDE_KEY] ?: default
    }

    fun getLongitudeBlocking(default: Double = 0.0): Double = runBlocking {
        getDataStore(context).data.first()[LONGITUDE_KEY] ?: default
    }

    /**
     * The flag is overwritten on each call, and getHasAccessToSendLocationBlocking reads false
     * until the first save.
     */
    suspend fun saveHasAccessToSendLocation(hasAccess: Boolean) {
        getDataStore(context).edit { pref -> pref[HAS_ACCESS_TO_SEND_LOCATION_KEY] = hasAccess }
    }

    fun getHasAccessToSendLocationBlocking(default: Boolean = false): Boolean = runBlocking {
        getDataStore(context).data.first()[HAS_ACCESS_TO_SEND_LOCATION_KEY] ?: default
    }

    /**
     * The value is also published through redirectToCompleteProfileFlow, which emits again after
     * this edit.
     */
    suspend fun saveRedirectToCompleteProfile(value: Boolean) {
        getDataStore(context).edit { pref -> pref[REDIRECT_TO_COMPLETE_PROFILE_KEY] = value }
    }

    fun getRedirectToCompleteProfileBlocking(default: Boolean = false): Boolean = runBlocking {
        getDataStore(context).data.first()[REDIRECT_TO_COMPLETE_PROFILE_KEY] ?: default
    }

    // is tracking

    suspend fun saveIsTracking(value: Boolean) {
        // Storing through saveBool under IS_TRACKING_KEY.name builds a boolean key with the same
        // name, "is_tracking", so getIsTrackingBlocking reads the same entry.
        saveBool(IS_TRACKING_KEY.name, value)
    }

    fun getIsTrackingBlocking(default: Boolean = false): Boolean {
        return getBool(IS_TRACKING_KEY.name, default)
    }

    suspend fun saveLastLocation(location: Location) {
        // Speed is stored as a Float. Accuracy is cut to an Int, so 12.7 m is stored as 12. The
        // timestamp is the wall-clock time of this save, not location.time.
        getDataStore(context).edit { prefs ->
            prefs[LAST_LAT_KEY] = location.latitude
            prefs[LAST_LNG_KEY] = location.longitude
            prefs[LAST_SPEED_KEY] = location.speed
            prefs[LAST_ACCURACY_KEY] = location.accuracy.toInt()
            prefs[LAST_TIMESTAMP_KEY] = System.currentTimeMillis()
        }
    }

    /**
     * Retrieves the last recorded GPS location from the DataStore.
     * Returns null if no valid location (0.0, 0.0) is found.
     */
    fun getLastLocationBlocking(): android.location.Location? = runBlocking {
        // All fields are read from one snapshot, so they come from the same saved state.
        val prefs = getDataStore(context).data.first()
        val lat = prefs[LAST_LAT_KEY] ?: 0.0
        val lng = prefs[LAST_LNG_KEY] ?: 0.0

        // Missing keys default to 0.0, so a location that was never saved and a saved (0.0, 0.0)
        // are both reported as null.
        if (lat == 0.0 && lng == 0.0) return@runBlocking null

        // The rebuilt Location gets the provider name "saved", which marks it as restored from
        // storage rather than coming from a live fix.
        android.location.Location("saved").apply {
            latitude = lat
            longitude = lng
            speed = prefs[LAST_SPEED_KEY] ?: 0f
            // Accuracy comes back as a whole-number Float; a stored 12 becomes 12.0.
            accuracy = (prefs[LAST_ACCURACY_KEY] ?: 0).toFloat()
            // The restored time is when saveLastLocation ran, or 0 if that key is missing.
            time = prefs[LAST_TIMESTAMP_KEY] ?: 0L
        }
    }

    /**
     * Removing all five keys in one edit makes getLastLocationBlocking return null from then on.
     */
    suspend fun clearLastLocation() {
        getDataStore(context).edit { prefs ->
            prefs.remove(LAST_LAT_KEY)
            prefs.remove(LAST_LNG_KEY)
            prefs.remove(LAST_SPEED_KEY)
            prefs.remove(LAST_ACCURACY_KEY)
            prefs.remove(LAST_TIMESTAMP_KEY)
        }
    }


}
