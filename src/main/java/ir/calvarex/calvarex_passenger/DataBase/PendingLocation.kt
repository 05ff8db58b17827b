/*
 * One queued location fix in pending_locations. id 0 lets Room assign a new key on insert, and
 * retryCount starts at 0.
 */
package ir.calvarex.calvarex_passenger.DataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_locations")
data class PendingLocation(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val latitude: Double,
    val longitude: Double,
    val speed: Float,
    val timestamp: String,
    @ColumnInfo(name = "sim_number") val simNumber: String,
    @ColumnInfo(name = "is_end_route") val isEndRoute: Boolean,
    @ColumnInfo(name = "accuracy") val accuracy: Int,
    @ColumnInfo(name = "retry_count") val retryCount: Int = 0
)
