/*
 * Room database declaration whose single table holds PendingLocation rows, at schema version 2.
 */
package ir.calvarex.calvarex_passenger.DataBase

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [PendingLocation::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun pendingLocationDao(): PendingLocationDao
}
