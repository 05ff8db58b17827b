/*
 * Stores GPS fixes that wait to be sent in the pending_locations table and reads them back. Each
 * method runs its SQL through performSuspending on the given RoomDatabase, so callers suspend
 * instead of blocking. Writes run in a transaction and the read does not. The insert adapter turns
 * a PendingLocation into a row and getAll turns a row back into one, so both must keep the same
 * columns and the same conversions: Float speed is stored as a double and Boolean as 1 or 0.
 */
package ir.calvarex.calvarex_passenger.DataBase

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room's DAO for pending_locations, written in the form of AppDatabase_Impl; every value is bound
 * as a statement parameter.
 */
class PendingLocationDao_Impl(
  private val __db: RoomDatabase,
) : PendingLocationDao {
  // id 0 is bound as NULL through nullif, so SQLite assigns a new row id.
  private val __insertAdapterOfPendingLocation: EntityInsertAdapter<PendingLocation> =
      object : EntityInsertAdapter<PendingLocation>() {
    // OR REPLACE lets an insert with an existing id overwrite that row. Id 0 gets a fresh row id,
    // and id 7 replaces row 7 if that row exists.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pending_locations` (`id`,`latitude`,`longitude`,`speed`,`timestamp`,`sim_number`,`is_end_route`,`accuracy`,`retry_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PendingLocation) {
      statement.bindLong(1, entity.id)
      statement.bindDouble(2, entity.latitude)
      statement.bindDouble(3, entity.longitude)
      statement.bindDouble(4, entity.speed.toDouble())
      statement.bindText(5, entity.timestamp)
      statement.bindText(6, entity.simNumber)
      // Stored as 1 or 0, and getAll reads any nonzero value back as true.
      statement.bindLong(7, if (entity.isEndRoute) 1L else 0L)
      statement.bindLong(8, entity.accuracy.toLong())
      statement.bindLong(9, entity.retryCount.toLong())
    }
  }

  /**
   * Not read-only and run in a transaction. It returns the SQLite row id of the row it inserted or
   * replaced.
   */
  public override suspend fun insert(location: PendingLocation): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPendingLocation.insertAndReturnId(_connection, location)
  }

  /**
   * The query has no ORDER BY, so SQLite fixes no order for the rows. An empty table gives an
   * empty list.
   */
  public override suspend fun getAll(): List<PendingLocation> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pending_locations")
    try {
      // Column indexes are looked up by name once, before stepping. A column absent from the
      // result throws instead of reading the wrong column.
      val _id = getColumnIndexOrThrow(_stmt, "id")
      val _latitude = getColumnIndexOrThrow(_stmt, "latitude")
      val _longitude = getColumnIndexOrThrow(_stmt, "longitude")
      val _speed = getColumnIndexOrThrow(_stmt, "speed")
      val _timestamp = getColumnIndexOrThrow(_stmt, "timestamp")
      val _simNumber = getColumnIndexOrThrow(_stmt, "sim_number")
      val _isEndRoute = getColumnIndexOrThrow(_stmt, "is_end_route")
      val _accuracy = getColumnIndexOrThrow(_stmt, "accuracy")
      val _retryCount = getColumnIndexOrThrow(_stmt, "retry_count")
      val _result: MutableList<PendingLocation> = mutableListOf()
      while (_stmt.step()) {
        _result.add(PendingLocation(_stmt.getLong(_id), _stmt.getDouble(_latitude),
            _stmt.getDouble(_longitude), _stmt.getDouble(_speed).toFloat(), _stmt.getText(_timestamp),
            _stmt.getText(_simNumber), _stmt.getLong(_isEndRoute) != 0L,
            _stmt.getLong(_accuracy).toInt(), _stmt.getLong(_retryCount).toInt()))
      }
      _result
    } finally {
      // Closed in finally, so the statement is released even when a column lookup or a read
      // throws.
      _stmt.close()
    }
  }

  /**
   * An id with no row deletes nothing and raises no error.
   */
  public override suspend fun delete(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM pending_locations WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM pending_locations")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a primitive or a String without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
