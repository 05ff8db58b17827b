/*
 * Suspend access to pending_locations. insert returns the row id, and REPLACE overwrites a row
 * with the same id. getAll has no ordering, and delete(id) does nothing if the id is absent.
 */
package ir.calvarex.calvarex_passenger.DataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PendingLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(location: PendingLocation): Long

    @Query("SELECT * FROM pending_locations")
    suspend fun getAll(): List<PendingLocation>

    @Query("DELETE FROM pending_locations WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("DELETE FROM pending_locations")
    suspend fun deleteAll()
}
