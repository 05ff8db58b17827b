/*
 * Draws the side drawer as a column 80% of the screen's width, holding a close button, the profile
 * block, two navigation rows and a sign-out row. The caller owns all open and close state in
 * isDrawerOpen, and the close button and both navigation rows set it to false. The profile block
 * reads ProfileViewModel's loading and profile flows through collectAsState. Sign-out reports back
 * only by setting shouldNavigateToLogin from signOut's callback. isSigningOut and errorSigningOut
 * are read on each recomposition to swap the sign-out row for a spinner and to show an error under
 * it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.ViewModel.SignOutVM
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The passenger's panel: their name and mobile, the way to reserve a service and to the trip
 * events, and sign-out.
 */
@Composable
internal fun AnimatedVisibilityScope.HomeSceenDrawer(
    authViewModel: SignOutVM,
    navController: NavHostController,
    drawerViewModel: ProfileViewModel,
    isSigningOut: State<Boolean>,
    errorSigningOut: State<String?>,
    isDrawerOpen: MutableState<Boolean>,
    shouldNavigateToLogin: MutableState<Boolean>
) {
    // Shared by every text in the drawer.
    val bold = FontFamily(Font(R.font.yekan_bakh_bold))
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(0.8f)
            .background(AppTheme.colors.white, RoundedCornerShape(topEnd = 30.dp))
            .padding(16.dp)
    ) {
        // Only closes the drawer and navigates nowhere.
        IconButton(onClick = { isDrawerOpen.value = false }, content = HomeDrawerCloseIcon.content)
        DrawerProfileContent(
            colors = AppTheme.colors,
            isLoading = drawerViewModel.isLoading.collectAsState(),
            profile = drawerViewModel.profileState.collectAsState()
        )
        Divider()
        // Each pair is a label and its route, so another destination is one more pair in this
        // list.
        listOf(
            "رزرو سرویس" to Screen.AllServices.route,
            "رویدادهای سفر" to Screen.ShuttleEventsHistoryScreen.route
        ).forEach { (label, route) ->
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The drawer is closed first and then the route is opened.
                        isDrawerOpen.value = false
                        navController.navigate(route)
                    }
                    .padding(16.dp),
                color = AppTheme.colors.black,
                fontSize = 17.sp,
                fontFamily = bold
            )
        }
        Divider()
        // While the sign-out request runs, the spinner replaces the row, so it can't be tapped a
        // second time.
        if (isSigningOut.value) {
            CircularProgressIndicator(modifier = Modifier.padding(16.dp), color = AppTheme.colors.primaryOrange)
        } else {
            // The callback only raises shouldNavigateToLogin, and HomeScreen's effect performs the
            // navigation.
            Text(
                text = "خروج",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { authViewModel.signOut { shouldNavigateToLogin.value = true } }
                    .padding(16.dp),
                color = Color.Red,
                fontSize = 17.sp,
                fontFamily = bold
            )
        }
        // Null means there is no error; a message stays under the row for as long as
        // errorSigningOut holds it.
        errorSigningOut.value?.let {
            Text(text = it, color = Color.Red, fontSize = 14.sp, fontFamily = bold)
        }
    }
}
