/*
 * Implements the Room database over the single pending_locations table. Room drives the delegate's
 * hooks: createAllTables builds a fresh file, onValidateSchema checks the on-disk table against
 * the expected columns, and onOpen starts change tracking. The identity hash passed to the
 * delegate is the same one written into room_master_table, so Room can tell when a stored schema
 * no longer matches. The DAO is built only on first request and then reused, and no
 * auto-migrations are declared.
 */
package ir.calvarex.calvarex_passenger.DataBase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"))
class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first pendingLocationDao() call; lazy's default synchronized mode hands every
   * later caller the same instance.
   */
  private val _pendingLocationDao: Lazy<PendingLocationDao> = lazy {
    PendingLocationDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version must equal the @Database version, and the first hash must match the value
    // inserted into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "df5c85826af8a8a349187a5a674f910c", "53cf2c75104de223614ce0ec6d3ac5b2") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Columns mirror PendingLocation: the Boolean isEndRoute is stored as INTEGER.
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `speed` REAL NOT NULL, `timestamp` TEXT NOT NULL, `sim_number` TEXT NOT NULL, `is_end_route` INTEGER NOT NULL, `accuracy` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one hash row, even when this runs
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df5c85826af8a8a349187a5a674f910c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `pending_locations`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Without this, invalidation observers would not be notified of writes to
        // pending_locations.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo by hand and compares it with what the live connection
      // reports.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPendingLocations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary-key position 1 marks id as the only key column; 0 on every other column means it
        // is not part of the key, and all columns are NOT NULL.
        _columnsPendingLocations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("speed", TableInfo.Column("speed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("sim_number", TableInfo.Column("sim_number", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("is_end_route", TableInfo.Column("is_end_route", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("accuracy", TableInfo.Column("accuracy", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingLocations.put("retry_count", TableInfo.Column("retry_count", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingLocations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingLocations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingLocations: TableInfo = TableInfo("pending_locations",
            _columnsPendingLocations, _foreignKeysPendingLocations, _indicesPendingLocations)
        val _existingPendingLocations: TableInfo = read(connection, "pending_locations")
        // Any difference fails the open. For example, a file where accuracy is REAL instead of
        // INTEGER would be rejected, and the message would show both layouts.
        if (!_infoPendingLocations.equals(_existingPendingLocations)) {
          return RoomOpenDelegate.ValidationResult(false,
              "pending_locations(ir.calvarex.calvarex_passenger.DataBase.PendingLocation).\n Expected:\n" +
              _infoPendingLocations + "\n Found:\n" + _existingPendingLocations)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Only pending_locations is tracked, with no FTS shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pending_locations")
  }

  public override fun clearAllTables() {
    // false means no foreign keys need handling while clearing, which matches the empty
    // foreign-key set in validation.
    super.performClear(false, "pending_locations")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Tells Room which converter classes the DAO implementation needs supplied.
    _typeConvertersMap.put(PendingLocationDao::class, PendingLocationDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // Empty, because no auto-migration specs are declared.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Delegates to the lazy holder, so the DAO is created at most once per database instance.
   */
  public override fun pendingLocationDao(): PendingLocationDao = _pendingLocationDao.value
}
