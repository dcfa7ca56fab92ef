/*
 * Edits a week of opening hours in Compose and converts it to and from flat WizardBusinessHour
 * rows. toWeekSchedule builds seven DaySchedule entries, BusinessHoursEditor renders them through
 * DayScheduleRow and TimePickerButton, and toWizardBusinessHours flattens them back. The editor
 * keeps no copy of the schedule: each edit maps the current list into a new one and hands it to
 * onScheduleChange, so the caller must store it and pass it back in. The only local state is the
 * weekday whose copy dialog is open.
 */
package com.bravelia.app.presentation.common

import android.app.TimePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.bravelia.app.domain.repository.WizardBusinessHour

// ── Editor de horários de funcionamento ──────────────────────────────────────────
//
// Um `WizardBusinessHour` por (weekday, período). Dias fechados geram uma única linha
// com isClosed=true e sem horário.

val WEEKDAY_LABELS =
    listOf("Domingo", "Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado")

/**
 * Builds days 0 to 6, each with one 08:00–18:00 period; only weekday 1 starts closed, and it keeps
 * its period so that opening it shows a ready interval.
 */
fun defaultWeekSchedule(): List<DaySchedule> =
    (0..6).map { DaySchedule(weekday = it, isClosed = it == 1, periods = listOf(DayPeriod("08:00", "18:00"))) }

/**
 * Always returns seven days, so rows with a weekday outside 0..6 are ignored. Closed rows and rows
 * missing either time are skipped, and a day left with no periods becomes closed with a
 * placeholder 08:00–18:00 period. Example: day 2 with (08:00,12:00) and (14:00,18:00) opens with
 * two periods, while day 3 with only a closed row stays closed.
 */
fun List<WizardBusinessHour>.toWeekSchedule(): List<DaySchedule> {
    val grouped = this.groupBy { it.weekday }
    return (0..6).map { day ->
        val rows = grouped[day].orEmpty()
        val periods =
            rows
                .filter { !it.isClosed && it.opensAt != null && it.closesAt != null }
                .map { DayPeriod(opensAt = it.opensAt!!, closesAt = it.closesAt!!) }
        if (periods.isEmpty()) {
            DaySchedule(day, isClosed = true, periods = listOf(DayPeriod("08:00", "18:00")))
        } else {
            DaySchedule(day, isClosed = false, periods = periods)
        }
    }
}

/**
 * A closed day emits one row and drops its periods, and toWeekSchedule restores the placeholder on
 * the way back. An open day emits one row per period, in list order.
 */
fun List<DaySchedule>.toWizardBusinessHours(): List<WizardBusinessHour> =
    flatMap { day ->
        if (day.isClosed) {
            listOf(WizardBusinessHour(day.weekday, null, null, true))
        } else {
            day.periods.map { period ->
                WizardBusinessHour(day.weekday, period.opensAt, period.closesAt, false)
            }
        }
    }

@Composable
fun BusinessHoursEditor(
    schedule: List<DaySchedule>,
    onScheduleChange: (List<DaySchedule>) -> Unit,
) {
    var copyFrom by remember { mutableStateOf<Int?>(null) }

    Column {
        // Each callback rebuilds the whole list and replaces only the entry with this row's
        // weekday, so days are matched by weekday rather than by position.
        schedule.forEach { day ->
            DayScheduleRow(
                day = day,
                onToggle = { open ->
                    onScheduleChange(schedule.map { if (it.weekday == day.weekday) it.copy(isClosed = !open) else it })
                },
                onPeriodChange = { index, period ->
                    onScheduleChange(schedule.map {
                        if (it.weekday == day.weekday) {
                            // toMutableList makes a new list, so the period at index is replaced
                            // without changing the list in the current state.
                            it.copy(periods = it.periods.toMutableList().also { list -> list[index] = period })
                        } else {
                            it
                        }
                    })
                },
                onAddPeriod = {
                    onScheduleChange(schedule.map {
                        // Appends a new period with a fixed 14:00–18:00 default.
                        if (it.weekday == day.weekday) it.copy(periods = it.periods + DayPeriod("14:00", "18:00")) else it
                    })
                },
                onRemovePeriod = { index ->
                    onScheduleChange(schedule.map {
                        // Removes by position. The row offers removal only when the day has more
                        // than one period.
                        if (it.weekday == day.weekday) it.copy(periods = it.periods.filterIndexed { i, _ -> i != index }) else it
                    })
                },
                onCopy = { copyFrom = day.weekday },
            )
            HorizontalDivider()
        }
    }

    // first throws if no entry has the source weekday, so the schedule must still contain the day
    // whose copy button was pressed.
    copyFrom?.let { src ->
        val srcDay = schedule.first { it.weekday == src }
        // Confirming overwrites each chosen day with the source's isClosed and periods and keeps
        // only the target's weekday. The copy button appears only on open days, so every target
        // becomes open. Both paths close the dialog by clearing copyFrom.
        CopyToDaysDialog(
            sourceLabel = WEEKDAY_LABELS[src],
            excludedWeekday = src,
            onDismiss = { copyFrom = null },
            onConfirm = { targetWeekdays ->
                onScheduleChange(schedule.map { day ->
                    if (day.weekday in targetWeekdays) srcDay.copy(weekday = day.weekday) else day
                })
                copyFrom = null
            },
        )
    }
}

@Composable
private fun DayScheduleRow(
    day: DaySchedule,
    onToggle: (Boolean) -> Unit,
    onPeriodChange: (Int, DayPeriod) -> Unit,
    onAddPeriod: () -> Unit,
    onRemovePeriod: (Int) -> Unit,
    onCopy: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The switch shows an open day as checked, so onToggle receives true when the day
                // opens, and the editor stores isClosed as the negation of that value.
                Switch(checked = !day.isClosed, onCheckedChange = onToggle)
                Text(WEEKDAY_LABELS[day.weekday], modifier = Modifier.padding(start = 8.dp))
            }
            if (!day.isClosed) {
                TextButton(onClick = onCopy) { Text("Copiar para...") }
            }
        }

        if (!day.isClosed) {
            day.periods.forEachIndexed { index, period ->
                Row(
                    modifier = Modifier.padding(start = 44.dp, top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TimePickerButton(period.opensAt) { newOpen ->
                        onPeriodChange(index, period.copy(opensAt = newOpen))
                    }
                    Text(" – ", modifier = Modifier.padding(horizontal = 4.dp))
                    TimePickerButton(period.closesAt) { newClose ->
                        onPeriodChange(index, period.copy(closesAt = newClose))
                    }
                    // Hiding removal on the last period keeps an open day from ending up with an
                    // empty period list through this row.
                    if (day.periods.size > 1) {
                        IconButton(
                            onClick = { onRemovePeriod(index) },
                            modifier = Modifier.size(32.dp),
                        ) {
                            Icon(Icons.Filled.RemoveCircle, contentDescription = "Remover período")
                        }
                    }
                }
            }
            TextButton(
                onClick = onAddPeriod,
                modifier = Modifier.padding(start = 36.dp),
            ) {
                Icon(Icons.Filled.AddCircle, contentDescription = null)
                Text("Adicionar período", modifier = Modifier.padding(start = 4.dp))
            }
        } else {
            Text("Fechado", modifier = Modifier.padding(start = 44.dp), style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun TimePickerButton(value: String, onChange: (String) -> Unit) {
    val context = LocalContext.current
    // Seeds the picker from the stored HH:mm text and falls back to hour 8 and minute 0 when a
    // part is missing or not a number. The picker uses 24-hour mode, and its result is written
    // back zero-padded, so hour 9 and minute 5 become 09:05.
    OutlinedButton(onClick = {
        val parts = value.split(":")
        val hh = parts.getOrNull(0)?.toIntOrNull() ?: 8
        val mm = parts.getOrNull(1)?.toIntOrNull() ?: 0
        TimePickerDialog(
            context,
            { _, hourOfDay, minute -> onChange(String.format("%02d:%02d", hourOfDay, minute)) },
            hh,
            mm,
            true,
        ).show()
    }) {
        Icon(Icons.Filled.AccessTime, contentDescription = null, modifier = Modifier.size(16.dp))
        Text(value, modifier = Modifier.padding(start = 6.dp))
    }
}

@Composable
private fun CopyToDaysDialog(
    sourceLabel: String,
    excludedWeekday: Int,
    onDismiss: () -> Unit,
    onConfirm: (Set<Int>) -> Unit,
) {
    // Holds the checked weekdays, remembered while the dialog stays composed. Confirm stays
    // disabled while the set is empty.
    var selected by remember { mutableStateOf(emptySet<Int>()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(selected) },
                enabled = selected.isNotEmpty(),
            ) { Text("Copiar") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        title = { Text("Copiar horário de $sourceLabel para...") },
        text = {
            Column {
                // The labelled return acts like continue and skips the source weekday, so a day
                // cannot be copied onto itself.
                WEEKDAY_LABELS.forEachIndexed { weekday, label ->
                    if (weekday == excludedWeekday) return@forEachIndexed
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = weekday in selected,
                            onCheckedChange = { checked ->
                                selected = if (checked) selected + weekday else selected - weekday
                            },
                        )
                        Text(label)
                    }
                }
            }
        },
    )
}
