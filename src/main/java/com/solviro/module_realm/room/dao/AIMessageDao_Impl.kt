/*
 * Saves, changes, deletes and reads rows of the ai_message table as AIMessageEntity objects, using
 * Room's SQLite driver API. The three adapters built in init hold the write SQL and bind an
 * entity's fields to numbered placeholders. Before binding, list fields and the custom-AI field
 * are turned into text by listConverter and customAiConverter, and every read path turns that text
 * back through the same converter instances. Writes and one-shot reads run through
 * performSuspending on the shared RoomDatabase, while the list queries return Flows from
 * createFlow that run again after each write to ai_message. Every read swaps NULL text columns for
 * the same fixed defaults, and only getMessagesByRawQuery also tolerates columns that are absent
 * from the result.
 */
package com.solviro.module_realm.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.solviro.module_realm.room.entity.AIMessageEntity
import com.solviro.module_realm.room.entity.CustomAiConverter
import com.solviro.module_realm.room.entity.ListConverter
import kotlinx.coroutines.flow.Flow

/**
 * Implements AIMessageDao against one RoomDatabase. Each instance owns its two converters and
 * three write adapters, all created once in the constructor and reused by every call. Column order
 * is written out separately in the insert SQL, the update SQL, their bind methods and the read
 * loops below, so changing a column means changing every one of those places together.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class AIMessageDao_Impl(
  database: RoomDatabase,
) : AIMessageDao {
  /**
   * Shared database handle. Every public method passes it to performSuspending or createFlow,
   * which pick a connection and, for writes, open a transaction around the work.
   */
  private val db: RoomDatabase

  /**
   * Turns each list-typed field of the entity into one text column and back. The same instance
   * serves binding in both write adapters and decoding in every read, so text written by one of
   * its methods must be readable by the matching read method.
   */
  private val listConverter: ListConverter = ListConverter()

  /**
   * Does the same job for replyCustomAi, the only converted field that is not handled by
   * listConverter. Its decoded value reaches the entity with no default put in its place.
   */
  private val customAiConverter: CustomAiConverter = CustomAiConverter()

  /**
   * Used by both insert and insertAll. Its bind fills placeholders 1 through 15 in the order of
   * the column list in its SQL.
   */
  private val insertAdapterOfAIMessageEntity: EntityInsertAdapter<AIMessageEntity>

  /**
   * Keyed only by id, so no other field of the entity passed in affects which row is removed.
   */
  private val deleteAdapterOfAIMessageEntity: EntityDeleteOrUpdateAdapter<AIMessageEntity>

  /**
   * Binds all fifteen columns, then binds the id a second time for the WHERE clause.
   */
  private val updateAdapterOfAIMessageEntity: EntityDeleteOrUpdateAdapter<AIMessageEntity>

  /**
   * The adapters only hold SQL text and binding logic. The statements themselves are prepared
   * later, on the connection that each insert or handle call receives.
   */
  init {
    this.db = database
    this.insertAdapterOfAIMessageEntity = object : EntityInsertAdapter<AIMessageEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so a new entity built with id 0 is stored without
      // a fixed key. For an INTEGER PRIMARY KEY column, SQLite then assigns the next rowid. Any
      // other id is stored as given. OR ABORT makes a constraint conflict, such as a duplicate id,
      // fail the statement with an exception instead of replacing or skipping the row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `ai_message` (`id`,`replayType`,`status`,`replytime`,`request`,`callMsg`,`msgInfos`,`replyLawDatas`,`replyCaseDatas`,`replyVoiceDatas`,`replyContractDatas`,`replyQADatas`,`replyChatGPT`,`replyCustomAi`,`sendSelf`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind order matches the column list: 1 is id, 2 to 5 are the plain text fields, 6 is
      // callMsg, 7 to 13 are the converted lists, 14 is replyCustomAi and 15 is sendSelf. If a
      // column moves in the SQL but its bind call does not, values land in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: AIMessageEntity) {
        // id is bound as is, and the nullif in the SQL decides whether it becomes NULL. For
        // example, id 0 stores NULL and id 12 stores 12.
        statement.bindLong(1, entity.id.toLong())
        // A null text field is bound as SQL NULL, not as an empty string. On read, a NULL
        // replayType comes back as an empty string, so after a round trip a null and an empty
        // value look the same.
        val _tmpReplayType: String? = entity.replayType
        if (_tmpReplayType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpReplayType)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpReplytime: String? = entity.replytime
        if (_tmpReplytime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpReplytime)
        }
        val _tmpRequest: String? = entity.request
        if (_tmpRequest == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRequest)
        }
        // callMsg is an Int widened to Long for binding, and reading it back with toInt restores
        // the same value.
        statement.bindLong(6, entity.callMsg.toLong())
        // Each list goes through its own converter method. A null result from the converter is
        // stored as NULL, and any non-null text, including text for an empty list, is stored
        // exactly as returned.
        val _tmp: String? = listConverter.textMsgListToString(entity.msgInfos)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = listConverter.lawMsgListToString(entity.replyLawDatas)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        val _tmp_2: String? = listConverter.caseMsgListToString(entity.replyCaseDatas)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_2)
        }
        val _tmp_3: String? = listConverter.audioMsgListToString(entity.replyVoiceDatas)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_3)
        }
        val _tmp_4: String? = listConverter.contractMsgListToString(entity.replyContractDatas)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_4)
        }
        val _tmp_5: String? = listConverter.qaMsgListToString(entity.replyQADatas)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_5)
        }
        val _tmp_6: String? = listConverter.chatGptMsgListToString(entity.replyChatGPT)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_6)
        }
        // This field uses customAiConverter, and on the way back stringToCustomAi decodes it.
        val _tmp_7: String? = customAiConverter.customAiToString(entity.replyCustomAi)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_7)
        }
        // sendSelf is stored as an integer, which is the form getBySendSelf compares with its
        // argument.
        statement.bindLong(15, entity.sendSelf.toLong())
      }
    }
    this.deleteAdapterOfAIMessageEntity = object : EntityDeleteOrUpdateAdapter<AIMessageEntity>() {
      // Matches on id alone. An entity whose id has no row deletes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `ai_message` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AIMessageEntity) {
        // This is the only placeholder, so the entity must carry its stored key. An entity that
        // still holds the 0 it was built with before insertion matches only a row whose id really
        // is 0.
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.updateAdapterOfAIMessageEntity = object : EntityDeleteOrUpdateAdapter<AIMessageEntity>() {
      // Sets every column, id included, and finds the row by that same id, so this path never
      // changes a row's key. OR ABORT turns a constraint conflict into an exception. A missing row
      // updates nothing and is not an error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `ai_message` SET `id` = ?,`replayType` = ?,`status` = ?,`replytime` = ?,`request` = ?,`callMsg` = ?,`msgInfos` = ?,`replyLawDatas` = ?,`replyCaseDatas` = ?,`replyVoiceDatas` = ?,`replyContractDatas` = ?,`replyQADatas` = ?,`replyChatGPT` = ?,`replyCustomAi` = ?,`sendSelf` = ? WHERE `id` = ?"

      // Placeholders 1 to 15 follow the SET list, in the same order the insert adapter uses. Any
      // column added to one adapter needs a matching bind in the other.
      protected override fun bind(statement: SQLiteStatement, entity: AIMessageEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpReplayType: String? = entity.replayType
        if (_tmpReplayType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpReplayType)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpReplytime: String? = entity.replytime
        if (_tmpReplytime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpReplytime)
        }
        val _tmpRequest: String? = entity.request
        if (_tmpRequest == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRequest)
        }
        // Same handling as the insert: integer fields are widened to Long and never bound as NULL.
        statement.bindLong(6, entity.callMsg.toLong())
        val _tmp: String? = listConverter.textMsgListToString(entity.msgInfos)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp)
        }
        val _tmp_1: String? = listConverter.lawMsgListToString(entity.replyLawDatas)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        val _tmp_2: String? = listConverter.caseMsgListToString(entity.replyCaseDatas)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_2)
        }
        val _tmp_3: String? = listConverter.audioMsgListToString(entity.replyVoiceDatas)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_3)
        }
        val _tmp_4: String? = listConverter.contractMsgListToString(entity.replyContractDatas)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_4)
        }
        val _tmp_5: String? = listConverter.qaMsgListToString(entity.replyQADatas)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_5)
        }
        val _tmp_6: String? = listConverter.chatGptMsgListToString(entity.replyChatGPT)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_6)
        }
        val _tmp_7: String? = customAiConverter.customAiToString(entity.replyCustomAi)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_7)
        }
        statement.bindLong(15, entity.sendSelf.toLong())
        // Placeholder 16 is the WHERE id. With id 7, the statement sets id to 7 on the row whose
        // id is already 7.
        statement.bindLong(16, entity.id.toLong())
      }
    }
  }


  // Reads one row of a raw query; columns missing from the result get default values.
  private fun entityFromStatement(statement: SQLiteStatement): AIMessageEntity {
    // getColumnIndex returns -1 for a column the raw query did not select, instead of throwing.
    // This lets a caller's SELECT list only some of the columns.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfReplayType: Int = getColumnIndex(statement, "replayType")
    val _columnIndexOfStatus: Int = getColumnIndex(statement, "status")
    val _columnIndexOfReplytime: Int = getColumnIndex(statement, "replytime")
    val _columnIndexOfRequest: Int = getColumnIndex(statement, "request")
    val _columnIndexOfCallMsg: Int = getColumnIndex(statement, "callMsg")
    val _columnIndexOfMsgInfos: Int = getColumnIndex(statement, "msgInfos")
    val _columnIndexOfReplyLawDatas: Int = getColumnIndex(statement, "replyLawDatas")
    val _columnIndexOfReplyCaseDatas: Int = getColumnIndex(statement, "replyCaseDatas")
    val _columnIndexOfReplyVoiceDatas: Int = getColumnIndex(statement, "replyVoiceDatas")
    val _columnIndexOfReplyContractDatas: Int = getColumnIndex(statement, "replyContractDatas")
    val _columnIndexOfReplyQADatas: Int = getColumnIndex(statement, "replyQADatas")
    val _columnIndexOfReplyChatGPT: Int = getColumnIndex(statement, "replyChatGPT")
    val _columnIndexOfReplyCustomAi: Int = getColumnIndex(statement, "replyCustomAi")
    val _columnIndexOfSendSelf: Int = getColumnIndex(statement, "sendSelf")
    // An absent integer column defaults to 0. getLong(...).toInt() keeps only the low 32 bits, so
    // a stored 4294967297 would read as 1.
    val _tmpId: Int = if (_columnIndexOfId == -1) 0 else statement.getLong(_columnIndexOfId).toInt()
    // A text column becomes null when it is absent or holds NULL. The constructor call below swaps
    // that null for a default.
    val _tmpReplayType: String? = if (_columnIndexOfReplayType == -1 || statement.isNull(_columnIndexOfReplayType)) null else statement.getText(_columnIndexOfReplayType)
    val _tmpStatus: String? = if (_columnIndexOfStatus == -1 || statement.isNull(_columnIndexOfStatus)) null else statement.getText(_columnIndexOfStatus)
    val _tmpReplytime: String? = if (_columnIndexOfReplytime == -1 || statement.isNull(_columnIndexOfReplytime)) null else statement.getText(_columnIndexOfReplytime)
    val _tmpRequest: String? = if (_columnIndexOfRequest == -1 || statement.isNull(_columnIndexOfRequest)) null else statement.getText(_columnIndexOfRequest)
    val _tmpCallMsg: Int = if (_columnIndexOfCallMsg == -1) 0 else statement.getLong(_columnIndexOfCallMsg).toInt()
    // An absent list column yields null without calling the converter (the entity then gets an
    // empty list). A column that is present but NULL still passes null through
    // stringToTextMsgList, and the same holds for every list column below.
    val _tmpMsgInfos = if (_columnIndexOfMsgInfos == -1) null else
      listConverter.stringToTextMsgList(if (statement.isNull(_columnIndexOfMsgInfos)) null else statement.getText(_columnIndexOfMsgInfos))
    val _tmpReplyLawDatas = if (_columnIndexOfReplyLawDatas == -1) null else
      listConverter.stringToLawMsgList(if (statement.isNull(_columnIndexOfReplyLawDatas)) null else statement.getText(_columnIndexOfReplyLawDatas))
    val _tmpReplyCaseDatas = if (_columnIndexOfReplyCaseDatas == -1) null else
      listConverter.stringToCaseMsgList(if (statement.isNull(_columnIndexOfReplyCaseDatas)) null else statement.getText(_columnIndexOfReplyCaseDatas))
    val _tmpReplyVoiceDatas = if (_columnIndexOfReplyVoiceDatas == -1) null else
      listConverter.stringToAudioMsgList(if (statement.isNull(_columnIndexOfReplyVoiceDatas)) null else statement.getText(_columnIndexOfReplyVoiceDatas))
    val _tmpReplyContractDatas = if (_columnIndexOfReplyContractDatas == -1) null else
      listConverter.stringToContractMsgList(if (statement.isNull(_columnIndexOfReplyContractDatas)) null else statement.getText(_columnIndexOfReplyContractDatas))
    val _tmpReplyQADatas = if (_columnIndexOfReplyQADatas == -1) null else
      listConverter.stringToQaMsgList(if (statement.isNull(_columnIndexOfReplyQADatas)) null else statement.getText(_columnIndexOfReplyQADatas))
    val _tmpReplyChatGPT = if (_columnIndexOfReplyChatGPT == -1) null else
      listConverter.stringToChatGptMsgList(if (statement.isNull(_columnIndexOfReplyChatGPT)) null else statement.getText(_columnIndexOfReplyChatGPT))
    // replyCustomAi is the one converted column whose null, whether from an absent column or from
    // the converter, reaches the entity unchanged, because no default follows it below.
    val _tmpReplyCustomAi = if (_columnIndexOfReplyCustomAi == -1) null else
      customAiConverter.stringToCustomAi(if (statement.isNull(_columnIndexOfReplyCustomAi)) null else statement.getText(_columnIndexOfReplyCustomAi))
    // sendSelf is read with getLong, which gives 0 for a NULL column as well as defaulting to 0
    // when the column is absent.
    val _tmpSendSelf: Int = if (_columnIndexOfSendSelf == -1) 0 else statement.getLong(_columnIndexOfSendSelf).toInt()
    // Defaults applied here: empty strings for replayType, replytime and request, the text "0" for
    // status, and a new empty mutable list for each of the seven list fields. Example: a raw query
    // that selects only id 5 and a NULL status yields an entity with id 5, status "0", callMsg 0,
    // sendSelf 0 and every list empty.
    return AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
        _tmpMsgInfos ?: mutableListOf(), _tmpReplyLawDatas ?: mutableListOf(), _tmpReplyCaseDatas ?: mutableListOf(), _tmpReplyVoiceDatas ?: mutableListOf(), _tmpReplyContractDatas ?: mutableListOf(),
        _tmpReplyQADatas ?: mutableListOf(), _tmpReplyChatGPT ?: mutableListOf(), _tmpReplyCustomAi, _tmpSendSelf)
  }

  /**
   * Runs with isReadOnly false and inTransaction true, suspending the caller until the transaction
   * commits. The rowid that SQLite assigns is not returned, so a caller that needs it must read
   * the row back.
   */
  public override suspend fun insert(entity: AIMessageEntity): Unit = performSuspending(db, false,
      true) { `_connection` ->
    insertAdapterOfAIMessageEntity.insert(_connection, entity)
  }

  /**
   * Removes the row whose id equals entity.id. The number of deleted rows is not reported back to
   * the caller.
   */
  public override suspend fun delete(entity: AIMessageEntity): Unit = performSuspending(db, false,
      true) { `_connection` ->
    deleteAdapterOfAIMessageEntity.handle(_connection, entity)
  }

  /**
   * Rewrites every column of the row with entity.id. If that row is missing, the table stays
   * unchanged and the call still completes normally.
   */
  public override suspend fun update(entity: AIMessageEntity): Unit = performSuspending(db, false,
      true) { `_connection` ->
    updateAdapterOfAIMessageEntity.handle(_connection, entity)
  }

  /**
   * Same effect as delete, but needs only the key, so a caller can remove a row without building a
   * whole entity.
   */
  public override suspend fun deleteById(id: Int): Unit = performSuspending(db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM ai_message WHERE id = ?"
    // use closes the prepared statement even if step throws. One step runs the DELETE. It returns
    // false because DELETE yields no rows, and that result is ignored.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The index stays at 1 because the SQL has exactly one placeholder.
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    }
  }

  /**
   * Collecting this Flow runs the query. createFlow then runs it again and emits a fresh list each
   * time ai_message is written through this database. Rows come newest id first.
   */
  public override fun getAllSortedById(): Flow<List<AIMessageEntity>> = createFlow(db, false,
      arrayOf("ai_message")) { _connection ->
    val _sql: String = "SELECT * FROM ai_message ORDER BY id DESC"
    // The statement is prepared on the connection createFlow supplies and closed by use once the
    // list is built, so every emission uses a new statement.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
      val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
      val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
      val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
      val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
      val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
      val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
      val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
      val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
      val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
      // buildList gathers every row. An empty table yields an empty list, never null.
      buildList {
        // step moves to the next row and returns false after the last one, which ends the loop.
        // Each pass builds a new entity.
        while (_stmt.step()) {
          val _item: AIMessageEntity
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
          val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
          val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
          // callMsg is read with no NULL check. For a NULL value, SQLite's integer read returns 0.
          val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
          // Unlike entityFromStatement, these list results go straight to the entity with no
          // empty-list fallback. Whatever the converter returns for null text is what the entity
          // receives.
          val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
          val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
          val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
          val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
          val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
          val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
          val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
          val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
          val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
          val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
          val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
          val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
          // A NULL replyCustomAi column hands null to stringToCustomAi, and its return value
          // reaches the entity unchanged.
          val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
          val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
          // status falls back to the text "0", while the other text fields fall back to empty
          // strings. This matches entityFromStatement, so a NULL status reads as "0" on every read
          // path.
          _item = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
              _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
              _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
          add(_item)
        }
      }
    }
  }

  /**
   * Same mapping as getAllSortedById, but oldest id first. With ids 3, 1 and 2 stored, collectors
   * receive rows in the order 1, 2, 3.
   */
  public override fun getAllSortedByIdAsc(): Flow<List<AIMessageEntity>> = createFlow(db, false,
      arrayOf("ai_message")) { _connection ->
    val _sql: String = "SELECT * FROM ai_message ORDER BY id ASC"
    // The body matches getAllSortedById line for line, so any change to the mapping has to be made
    // in every query method.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
      val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
      val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
      val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
      val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
      val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
      val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
      val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
      val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
      val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
      buildList {
        while (_stmt.step()) {
          val _item: AIMessageEntity
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
          val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
          val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
          val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
          val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
          val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
          val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
          val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
          val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
          val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
          val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
          val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
          val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
          val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
          val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
          val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
          val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
          val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
          _item = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
              _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
              _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
          add(_item)
        }
      }
    }
  }

  /**
   * Sorts on replytime, a text column, so the order follows string comparison rather than numeric
   * value. For example, "9" comes before "10" in this descending order because "9" is greater than
   * "1". SQLite treats NULL as smaller than any text, so rows with NULL replytime come last. Rows
   * with equal replytime have no promised order between them.
   */
  public override fun getAllSortedByTime(): Flow<List<AIMessageEntity>> = createFlow(db, false,
      arrayOf("ai_message")) { _connection ->
    val _sql: String = "SELECT * FROM ai_message ORDER BY replytime DESC"
    // Runs again after every write to ai_message, whether or not the write changed any replytime.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
      val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
      val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
      val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
      val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
      val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
      val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
      val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
      val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
      val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
      buildList {
        while (_stmt.step()) {
          val _item: AIMessageEntity
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
          val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
          val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
          val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
          val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
          val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
          val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
          val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
          val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
          val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
          val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
          val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
          val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
          val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
          val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
          val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
          val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
          val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
          _item = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
              _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
              _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
          add(_item)
        }
      }
    }
  }

  /**
   * Read-only and outside a transaction. This is a single suspending lookup, not a stream, so
   * later changes to the row are not delivered.
   */
  public override suspend fun getById(id: Int): AIMessageEntity? = performSuspending(db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM ai_message WHERE id = ?"
    // The argument is bound before the column indexes are looked up. Both steps happen before the
    // first step call, so the order between them has no effect on the result.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      // The same column checks as the Flow queries. A missing column throws here, instead of
      // returning null.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
      val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
      val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
      val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
      val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
      val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
      val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
      val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
      val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
      val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
      val _result: AIMessageEntity?
      if (_stmt.step()) {
        val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
        val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
        val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
        val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
        val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
        val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
        val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
        val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
        val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
        val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
        val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
        val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
        val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
        val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
        val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
        val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
        val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
        val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
        val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
        val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
        val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
        val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
        // Built with the same defaults as every other read path, so a row found here equals the
        // one getAllSortedById would emit for it.
        _result = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
            _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
            _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Keeps rows whose replayType equals the argument exactly, ordered by ascending id. The Flow
   * runs again after every write to ai_message, including writes to rows of other types.
   */
  public override fun getByReplayType(type: String): Flow<List<AIMessageEntity>> = createFlow(db,
      false, arrayOf("ai_message")) { _connection ->
    val _sql: String = "SELECT * FROM ai_message WHERE replayType = ? ORDER BY id ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (type == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, type)
      }
      // Column lookup happens after binding, and like the other queries it throws if the table
      // lacks any expected column.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
      val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
      val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
      val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
      val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
      val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
      val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
      val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
      val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
      val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
      buildList {
        while (_stmt.step()) {
          val _item: AIMessageEntity
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
          val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
          val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
          val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
          val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
          val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
          val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
          val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
          val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
          val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
          val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
          val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
          val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
          val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
          val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
          val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
          val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
          val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
          _item = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
              _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
              _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
          add(_item)
        }
      }
    }
  }

  /**
   * Keeps rows whose stored sendSelf integer equals the argument, newest replytime first by text
   * order. The Flow runs again on every write to ai_message.
   */
  public override fun getBySendSelf(sendSelf: Int): Flow<List<AIMessageEntity>> = createFlow(db,
      false, arrayOf("ai_message")) { _connection ->
    val _sql: String = "SELECT * FROM ai_message WHERE sendSelf = ? ORDER BY replytime DESC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Bound as an integer, so it compares with the value the insert and update adapters store at
      // placeholder 15.
      _stmt.bindLong(_argIndex, sendSelf.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
      val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
      val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
      val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
      val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
      val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
      val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
      val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
      val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
      val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
      val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
      val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
      buildList {
        while (_stmt.step()) {
          val _item: AIMessageEntity
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
          val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
          val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
          val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
          val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
          val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
          val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
          val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
          val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
          val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
          val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
          val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
          val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
          val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
          val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
          val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
          val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
          val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
          _item = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
              _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
              _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
          add(_item)
        }
      }
    }
  }

  /**
   * Inserts the messages in list order inside one transaction. If any row aborts on a conflict,
   * the exception propagates and the rows already inserted in this call are rolled back with it.
   * An empty list inserts nothing and still completes.
   */
  public override suspend fun insertAll(messages: List<AIMessageEntity>): Unit = performSuspending(db,
      false, true) { _connection ->
    insertAdapterOfAIMessageEntity.insert(_connection, messages)
  }

  /**
   * A one-shot read that returns a plain list. The SQL has no ORDER BY, so SQLite promises no row
   * order, and a caller that needs an order must sort the result itself.
   */
  public override suspend fun getByStatus(status: String): List<AIMessageEntity> {
    // The whole read, from prepare through the last row, happens inside performSuspending, and
    // only the finished list leaves it.
    val _result: List<AIMessageEntity> = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM ai_message WHERE status = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
        val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
        val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
        val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
        val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
        val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
        val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
        val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
        val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
        val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
        val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
        val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
        // Collects every matching row. No match yields an empty list, not null.
        buildList {
          while (_stmt.step()) {
            val _item: AIMessageEntity
            val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
            val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
            val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
            val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
            val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
            val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
            val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
            val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
            val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
            val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
            val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
            val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
            val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
            val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
            val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
            val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
            val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
            val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
            val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
            val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
            val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
            val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
            _item = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
                _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
                _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
            add(_item)
          }
        }
      }
    }
    return _result
  }

  /**
   * Returns the matching row with the highest id, or null when no row matches. With ids assigned
   * by SQLite, this is typically the most recently inserted match.
   */
  public override suspend fun getLastByStatus(status: String): AIMessageEntity? {
    val _result: AIMessageEntity? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM ai_message WHERE status = ? ORDER BY id DESC LIMIT 1"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        if (status == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, status)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReplayType: Int = getColumnIndexOrThrow(_stmt, "replayType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReplytime: Int = getColumnIndexOrThrow(_stmt, "replytime")
        val _columnIndexOfRequest: Int = getColumnIndexOrThrow(_stmt, "request")
        val _columnIndexOfCallMsg: Int = getColumnIndexOrThrow(_stmt, "callMsg")
        val _columnIndexOfMsgInfos: Int = getColumnIndexOrThrow(_stmt, "msgInfos")
        val _columnIndexOfReplyLawDatas: Int = getColumnIndexOrThrow(_stmt, "replyLawDatas")
        val _columnIndexOfReplyCaseDatas: Int = getColumnIndexOrThrow(_stmt, "replyCaseDatas")
        val _columnIndexOfReplyVoiceDatas: Int = getColumnIndexOrThrow(_stmt, "replyVoiceDatas")
        val _columnIndexOfReplyContractDatas: Int = getColumnIndexOrThrow(_stmt, "replyContractDatas")
        val _columnIndexOfReplyQADatas: Int = getColumnIndexOrThrow(_stmt, "replyQADatas")
        val _columnIndexOfReplyChatGPT: Int = getColumnIndexOrThrow(_stmt, "replyChatGPT")
        val _columnIndexOfReplyCustomAi: Int = getColumnIndexOrThrow(_stmt, "replyCustomAi")
        val _columnIndexOfSendSelf: Int = getColumnIndexOrThrow(_stmt, "sendSelf")
        // LIMIT 1 means at most one row comes back, so a single step decides between an entity and
        // null.
        val _result_1: AIMessageEntity?
        if (_stmt.step()) {
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpReplayType: String? = if (_stmt.isNull(_columnIndexOfReplayType)) null else _stmt.getText(_columnIndexOfReplayType)
          val _tmpStatus: String? = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          val _tmpReplytime: String? = if (_stmt.isNull(_columnIndexOfReplytime)) null else _stmt.getText(_columnIndexOfReplytime)
          val _tmpRequest: String? = if (_stmt.isNull(_columnIndexOfRequest)) null else _stmt.getText(_columnIndexOfRequest)
          val _tmpCallMsg: Int = _stmt.getLong(_columnIndexOfCallMsg).toInt()
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMsgInfos)) null else _stmt.getText(_columnIndexOfMsgInfos)
          val _tmpMsgInfos = listConverter.stringToTextMsgList(_tmp)
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfReplyLawDatas)) null else _stmt.getText(_columnIndexOfReplyLawDatas)
          val _tmpReplyLawDatas = listConverter.stringToLawMsgList(_tmp_1)
          val _tmp_2: String? = if (_stmt.isNull(_columnIndexOfReplyCaseDatas)) null else _stmt.getText(_columnIndexOfReplyCaseDatas)
          val _tmpReplyCaseDatas = listConverter.stringToCaseMsgList(_tmp_2)
          val _tmp_3: String? = if (_stmt.isNull(_columnIndexOfReplyVoiceDatas)) null else _stmt.getText(_columnIndexOfReplyVoiceDatas)
          val _tmpReplyVoiceDatas = listConverter.stringToAudioMsgList(_tmp_3)
          val _tmp_4: String? = if (_stmt.isNull(_columnIndexOfReplyContractDatas)) null else _stmt.getText(_columnIndexOfReplyContractDatas)
          val _tmpReplyContractDatas = listConverter.stringToContractMsgList(_tmp_4)
          val _tmp_5: String? = if (_stmt.isNull(_columnIndexOfReplyQADatas)) null else _stmt.getText(_columnIndexOfReplyQADatas)
          val _tmpReplyQADatas = listConverter.stringToQaMsgList(_tmp_5)
          val _tmp_6: String? = if (_stmt.isNull(_columnIndexOfReplyChatGPT)) null else _stmt.getText(_columnIndexOfReplyChatGPT)
          val _tmpReplyChatGPT = listConverter.stringToChatGptMsgList(_tmp_6)
          val _tmp_7: String? = if (_stmt.isNull(_columnIndexOfReplyCustomAi)) null else _stmt.getText(_columnIndexOfReplyCustomAi)
          val _tmpReplyCustomAi = customAiConverter.stringToCustomAi(_tmp_7)
          val _tmpSendSelf: Int = _stmt.getLong(_columnIndexOfSendSelf).toInt()
          _result_1 = AIMessageEntity(_tmpId, _tmpReplayType ?: "", _tmpStatus ?: "0", _tmpReplytime ?: "", _tmpRequest ?: "", _tmpCallMsg,
              _tmpMsgInfos, _tmpReplyLawDatas, _tmpReplyCaseDatas, _tmpReplyVoiceDatas, _tmpReplyContractDatas,
              _tmpReplyQADatas, _tmpReplyChatGPT, _tmpReplyCustomAi, _tmpSendSelf)
        } else {
          _result_1 = null
        }
        _result_1
      }
    }
    // The value from performSuspending is returned as is, including null when no row matches.
    return _result
  }

  /**
   * Runs SQL supplied by the caller and maps each row through entityFromStatement, so the query
   * may select any subset of the columns, and missing ones get the defaults set there. The result
   * is a one-shot list: nothing here watches the table for later changes.
   */
  public override suspend fun getMessagesByRawQuery(query: SupportSQLiteQuery): List<AIMessageEntity> {
    val supportQuery = query
    // The SQL text and the argument count are read from the caller's query before anything is
    // copied.
    val _sql: String = supportQuery.sql
    val _argCount: Int = supportQuery.argCount
    // The caller's SQL and arguments are copied into a RoomSQLiteQuery sized for _argCount. bindTo
    // runs first so the arguments are in place when toRoomRawQuery reads them.
    val _stmtQuery = RoomSQLiteQuery.Companion.acquire(_sql, _argCount)
    supportQuery.bindTo(_stmtQuery)
    val _rawStatement: RoomRawQuery = _stmtQuery.toRoomRawQuery()
    // _rawSql is prepared later, on the connection that performSuspending provides, rather than on
    // any connection the caller's query object might hold.
    val _rawSql: String = _rawStatement.sql
    // Requests a read-only connection with no transaction.
    return performSuspending(db, true, false) { _connection ->
      val _statement = _connection.prepare(_rawSql)
      try {
        // Applies the copied arguments to the newly prepared statement. The placeholders in
        // _rawSql must match the arguments the caller bound.
        _rawStatement.getBindingFunction().invoke(_statement)
        buildList {
          while (_statement.step()) {
            // Each row is converted on its own, so entityFromStatement looks up column indexes
            // again for every row. A query that returns 100 rows performs 15 lookups per row.
            val _item: AIMessageEntity = entityFromStatement(_statement)
            add(_item)
          }
        }
      } finally {
        // Closes the statement even when binding or a row conversion throws, before the exception
        // leaves performSuspending.
        _statement.close()
      }
    }
  }

  /**
   * Reports that the database needs no converter instances supplied for this DAO, because
   * listConverter and customAiConverter are created directly as fields.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
