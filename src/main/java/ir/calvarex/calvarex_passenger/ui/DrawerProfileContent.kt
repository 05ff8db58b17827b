/*
 * Draws the drawer's profile header: an account icon next to either two grey placeholder bars
 * while loading, or the user's name and phone number once loading ends. Both State values are read
 * during composition, so a change to isLoading or profile recomposes this header. It is declared
 * on ColumnScope, so it can only be called inside a Column, though the body never uses that scope.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Model.ProfileResponse
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexColors

@Composable
fun ColumnScope.DrawerProfileContent(
    colors: CalvarexColors,
    isLoading: State<Boolean>,
    profile: State<ProfileResponse?>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.AccountCircle,
            contentDescription = "Profile",
            modifier = Modifier.size(60.dp),
            tint = colors.primaryOrange
        )
        Spacer(modifier = Modifier.width(16.dp))

        // The loading flag wins. While it is true, profile is never read, even if it already holds
        // data.
        if (isLoading.value) {
            // Placeholder bars shown while the profile is loading
            Column {
                // The first bar is wider and taller than the second, mirroring the larger name
                // text above the smaller phone text.
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(20.dp)
                        .background(Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
                )
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(16.dp)
                        .background(Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
                )
            }
        } else {
            Column {
                // A null profile or null data leaves data null, and then both values below fall
                // back to their fixed labels.
                val data = profile.value?.data
                // Null or blank parts are dropped before joining, so firstName "Ali" with a blank
                // lastName gives "Ali" with no trailing space. If both are dropped, the empty join
                // turns into null through ifBlank, and the fixed fallback label is shown.
                val fullName = listOfNotNull(
                    data?.firstName?.takeIf { it.isNotBlank() },
                    data?.lastName?.takeIf { it.isNotBlank() }
                ).joinToString(" ").ifBlank { null } ?: "نام کامل"

                Text(
                    text = fullName,
                    color = Color.Black.copy(alpha = 0.7f),
                    fontSize = 19.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                )

                // A null or blank mobile shows the fixed fallback label instead of an empty line.
                val phone = data?.mobile?.takeIf { it.isNotBlank() } ?: "شماره موبایل"

                Text(
                    text = phone,
                    color = Color.Black.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
                )
            }
        }
    }
}
