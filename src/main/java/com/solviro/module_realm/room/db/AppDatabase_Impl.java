/*
 * Implements the Room database that holds the single ai_message table. createOpenDelegate supplies
 * the version 1 schema: it creates and drops the table, checks the live table against an expected
 * description, and starts invalidation tracking in onOpen. The remaining overrides declare no
 * auto-migrations, no views or shadow tables, and only the DAO's own type converters. aiMessageDao
 * lazily builds one shared AIMessageDao_Impl.
 */
package com.solviro.module_realm.room.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.solviro.module_realm.room.dao.AIMessageDao;
import com.solviro.module_realm.room.dao.AIMessageDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO published by one thread inside the lock is fully visible to readers that
   * skip the lock.
   */
  private volatile AIMessageDao _aIMessageDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Version 1 with two identity hash strings; the first is the same string written into
    // room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "2a04bbf61ad4abe4427d967f78940613", "7b3656f1d116d10def31de3359e6eb7c") {
          @Override
          public void createAllTables(@NonNull final SQLiteConnection connection) {
            // Column names, types and nullability here must stay in step with onValidateSchema.
            // Only replyCustomAi may be null, and id autoincrements.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ai_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `replayType` TEXT NOT NULL, `status` TEXT NOT NULL, `replytime` TEXT NOT NULL, `request` TEXT NOT NULL, `callMsg` INTEGER NOT NULL, `msgInfos` TEXT NOT NULL, `replyLawDatas` TEXT NOT NULL, `replyCaseDatas` TEXT NOT NULL, `replyVoiceDatas` TEXT NOT NULL, `replyContractDatas` TEXT NOT NULL, `replyQADatas` TEXT NOT NULL, `replyChatGPT` TEXT NOT NULL, `replyCustomAi` TEXT, `sendSelf` INTEGER NOT NULL)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed row id 42 with INSERT OR REPLACE keeps a single identity row however often
            // this runs.
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a04bbf61ad4abe4427d967f78940613')");
          }

          @Override
          public void dropAllTables(@NonNull final SQLiteConnection connection) {
            // Only ai_message is dropped; room_master_table is left in place.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ai_message`");
          }

          @Override
          public void onCreate(@NonNull final SQLiteConnection connection) {
          }

          @Override
          public void onOpen(@NonNull final SQLiteConnection connection) {
            // Prepares the invalidation tracker each time a connection is opened.
            internalInitInvalidationTracker(connection);
          }

          @Override
          public void onPreMigrate(@NonNull final SQLiteConnection connection) {
            // Clears full-text search sync triggers before any migration runs.
            DBUtil.dropFtsSyncTriggers(connection);
          }

          @Override
          public void onPostMigrate(@NonNull final SQLiteConnection connection) {
          }

          @Override
          @NonNull
          public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull
              final SQLiteConnection connection) {
            // Capacity 15 matches the fifteen columns put below. Each Column gives the name,
            // affinity, not-null flag, primary key position (1 only for id), no default, and a
            // created-from flag.
            final Map<String, TableInfo.Column> _columnsAiMessage = new HashMap<String, TableInfo.Column>(15);
            _columnsAiMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsAiMessage.put("replayType", new TableInfo.Column("replayType", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replytime", new TableInfo.Column("replytime", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("request", new TableInfo.Column("request", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("callMsg", new TableInfo.Column("callMsg", "INTEGER", true, 0, null, 1));
            _columnsAiMessage.put("msgInfos", new TableInfo.Column("msgInfos", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replyLawDatas", new TableInfo.Column("replyLawDatas", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replyCaseDatas", new TableInfo.Column("replyCaseDatas", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replyVoiceDatas", new TableInfo.Column("replyVoiceDatas", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replyContractDatas", new TableInfo.Column("replyContractDatas", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replyQADatas", new TableInfo.Column("replyQADatas", "TEXT", true, 0, null, 1));
            _columnsAiMessage.put("replyChatGPT", new TableInfo.Column("replyChatGPT", "TEXT", true, 0, null, 1));
            // The only nullable column, matching replyCustomAi being declared without NOT NULL.
            _columnsAiMessage.put("replyCustomAi", new TableInfo.Column("replyCustomAi", "TEXT", false, 0, null, 1));
            _columnsAiMessage.put("sendSelf", new TableInfo.Column("sendSelf", "INTEGER", true, 0, null, 1));
            final Set<TableInfo.ForeignKey> _foreignKeysAiMessage = new HashSet<TableInfo.ForeignKey>(0);
            final Set<TableInfo.Index> _indicesAiMessage = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoAiMessage = new TableInfo("ai_message", _columnsAiMessage, _foreignKeysAiMessage, _indicesAiMessage);
            // Reads the columns, foreign keys and indices actually on disk so that
            // TableInfo.equals can compare them with the expected description.
            final TableInfo _existingAiMessage = TableInfo.Companion.read(connection, "ai_message");
            if (!_infoAiMessage.equals(_existingAiMessage)) {
              // The message names the entity class and prints both descriptions, so a mismatch
              // such as a renamed column shows up in the failure.
              return new RoomOpenDelegate.ValidationResult(false, "ai_message(com.solviro.module_realm.room.entity.AIMessageEntity).\n"
                      + " Expected:\n" + _infoAiMessage + "\n"
                      + " Found:\n" + _existingAiMessage);
            }
            return new RoomOpenDelegate.ValidationResult(true, null);
          }
        };
    return _openDelegate;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only ai_message is watched, and the empty shadow and view maps add no other tables.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "ai_message");
  }

  @Override
  public void clearAllTables() {
    // Passes ai_message as the only table to clear.
    performClear(false, "ai_message");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converter list comes from AIMessageDao_Impl, so converters are declared there, not
    // here.
    _typeConvertersMap.put(AIMessageDao.class, AIMessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This set is empty, as is the auto-migration list below, so schema changes beyond version 1
    // have no automatic path here.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AIMessageDao aiMessageDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside synchronized stops two threads from each creating a DAO.
    if (_aIMessageDao != null) {
      return _aIMessageDao;
    } else {
      synchronized(this) {
        if(_aIMessageDao == null) {
          _aIMessageDao = new AIMessageDao_Impl(this);
        }
        return _aIMessageDao;
      }
    }
  }
}
