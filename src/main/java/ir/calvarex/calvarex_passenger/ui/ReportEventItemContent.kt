/*
 * Draws one entry of an event-type list: the type's title with a trailing arrow icon, then a
 * divider below. The whole row is clickable. Its click handler is a ReportEventClick built from
 * the item's type and the three caller-owned states for the selected event, the description text
 * and the dialog visibility. The item is looked up by index, so callers must pass an index that
 * lies inside items.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
internal fun LazyItemScope.ReportEventItemContent(
    items: List<PassengerEventType>,
    selectedEvent: MutableState<PassengerEventType?>,
    descriptionInput: MutableState<String>,
    showDescDialog: MutableState<Boolean>,
    index: Int
) {
            // Throws if index is outside 0 until items.size.
            val type = items[index]

            // Keyed on type only, so the handler is reused across recompositions while the type
            // stays the same. The MutableState arguments are not keys, so passing different state
            // objects for an unchanged type keeps the old handler.
            val onClick = remember(type) {
                ReportEventClick(type, selectedEvent, descriptionInput, showDescDialog)
            }

            // Padding comes after clickable, so the 8 dp bottom gap is inside the touch area.
            // SpaceBetween pushes the title and arrow to opposite ends.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = type.title,
                    modifier = Modifier.padding(15.dp),
                    color = AppTheme.colors.black,
                    fontSize = 17.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                )
                Icon(
                    imageVector = Icons.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Gray
                )
            }
            // Only its width is set, so its height is zero.
            Spacer(Modifier.width(16.dp))
            // The divider is inset 16 dp on both sides and drawn at 30% opacity.
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.Gray.copy(alpha = 0.3f),
                thickness = 1.dp
            )
}
