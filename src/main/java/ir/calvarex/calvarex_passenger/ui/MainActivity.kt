/*
 * Hilt activity whose onCreate sets the Compose root content; its injected preference manager is
 * read by that content for theme colours and login.
 */
package ir.calvarex.calvarex_passenger.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var prefManager: PreferenceManager
    @Inject lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate runs first so the Hilt base class can inject the fields that this content
        // reads.
        setContent(content = mainActivitySurface(this))
    }
}
