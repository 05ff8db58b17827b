package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.calvarex.calvarex_passenger.activity.theme.DisableCalvarexTextField
import ir.huri.jcal.JalaliCalendar
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A read-only date field; a tap anywhere on it opens the picker through [onClick].
 */
@Composable
internal fun RowScope.DatePickerField(label: String, value: String, onClick: () -> Unit) {
    Box(modifier = Modifier.weight(1f).clickable(onClick = onClick)) {
        DisableCalvarexTextField(value = value, label = label, trailingIcon = DateRangeIcon.content)
    }
}

/**
 * A Jalali "yyyy/MM/dd" date as the UTC instant of its local midnight, "yyyy-MM-ddTHH:mm:ssZ";
 * null when the text is not such a date, so no birth date is sent.
 */
internal fun jalaliToIsoUtc(shamsi: String): String? {
    val parts = shamsi.split("/").mapNotNull { it.trim().toIntOrNull() }
    if (parts.size != 3) return null
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    return format.format(JalaliCalendar(parts[0], parts[1], parts[2]).toGregorian().time)
}
