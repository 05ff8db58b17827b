// Stand-in for the compose-jalali-datepicker library, which no registry here serves: the dialog the history
// filter opens, showing one Jalali month at a time and handing the tapped day to onClickDay.
package com.gmail.hamedvakhide.compose_jalali_datepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import ir.huri.jcal.JalaliCalendar
import java.util.Calendar
import java.util.GregorianCalendar

private val MONTH_NAMES = listOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
)
private val WEEKDAYS = listOf("ش", "ی", "د", "س", "چ", "پ", "ج")

/** Opens on today's month; a tapped day goes to [onClickDay] and closes the dialog, as does dismissing it. */
@Composable
fun JalaliDatePickerDialog(
    openDialog: MutableState<Boolean>,
    onDismissRequest: () -> Unit = {},
    onClickDay: (JalaliCalendar) -> Unit = {},
) {
    if (!openDialog.value) return
    val today = remember { JalaliCalendar(GregorianCalendar()) }
    var shown by remember { mutableStateOf(JalaliCalendar(today.year, today.month, 1)) }
    fun close() {
        openDialog.value = false
        onDismissRequest()
    }

    AlertDialog(
        onDismissRequest = ::close,
        confirmButton = { TextButton(onClick = ::close) { Text("بستن") } },
        title = {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                TextButton(onClick = { shown = shown.plusMonths(-1) }) { Text("‹") }
                Text("${shown.year} ${MONTH_NAMES[shown.month - 1]}")
                TextButton(onClick = { shown = shown.plusMonths(1) }) { Text("›") }
            }
        },
        text = {
            Column {
                Row { WEEKDAYS.forEach { Cell(it) } }
                // Weeks start on Saturday, which Calendar numbers 7.
                val blanks = shown.toGregorian().get(Calendar.DAY_OF_WEEK) % 7
                val days = List(blanks) { null } + (1..shown.monthLength)
                (days + List((7 - days.size % 7) % 7) { null }).chunked(7).forEach { week ->
                    Row {
                        week.forEach { day ->
                            if (day == null) Cell("") else {
                                val date = JalaliCalendar(shown.year, shown.month, day)
                                Cell(day.toString(), isToday = date == today) {
                                    onClickDay(date)
                                    openDialog.value = false
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}

@Composable
private fun RowScope.Cell(label: String, isToday: Boolean = false, onClick: (() -> Unit)? = null) {
    Box(
        Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(CircleShape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = if (isToday) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isToday) FontWeight.Bold else null,
        )
    }
}

private fun JalaliCalendar.plusMonths(delta: Int): JalaliCalendar {
    val index = year * 12 + month - 1 + delta
    return JalaliCalendar(Math.floorDiv(index, 12), Math.floorMod(index, 12) + 1, 1)
}
