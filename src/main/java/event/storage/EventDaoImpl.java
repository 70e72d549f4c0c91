/*
 * Stores Event rows in a SQLite table through Room, with inserts, deletes, status updates and a
 * pending-events query. Each write method binds its arguments into a statement and runs it between
 * beginTransaction, setTransactionSuccessful and endTransaction, so a failure rolls the change
 * back. A status of 0 marks an event as pending. getPendingEvents reads only those rows,
 * resetStatusExceptSession returns rows of other sessions to 0, and updateStatusForIds sets a
 * status together with the session that claimed the rows. deleteOlderAndResetStatus and
 * getEventsBatch run the base class logic inside one transaction.
 */
package event.storage;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import event.Event;
import kotlin.Pair;

public final class EventDaoImpl extends EventDao {
  /**
   * Database on which every method here runs its statements and transactions.
   */
  public final RoomDatabase __db;

  /**
   * Writes all nine Event columns; it is created once and reused for each insert.
   */
  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Deletes the row matching an Event's id; deleteEvents passes it a whole list.
   */
  public final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  public final SharedSQLiteStatement __preparedStmtOfSetStatus;

  /**
   * Reusable statement behind resetStatusExceptSession; acquire and release hand out the compiled
   * statement so it is not recompiled on every call.
   */
  public final SharedSQLiteStatement __preparedStmtOfResetStatus;

  /**
   * Reusable statement behind deleteEventsOlderThan, shared in the same way.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

  public final SharedSQLiteStatement __preparedStmtOfDeleteExcess;

  public EventDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a unique key overwrite the stored row
        // instead of failing the insert. The column order here fixes the bind indices 1 to 9
        // below.
        return "INSERT OR REPLACE INTO `Event` (`id`,`session`,`json`,`ext`,`priority`,`status`,`at`,`event`,`version`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Event value) {
        // The nullable string fields need bindNull. The numeric fields at indices 5, 6, 7 and 9
        // are bound directly, with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSession() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSession());
        }
        if (value.getJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJson());
        }
        if (value.getExt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExt());
        }
        stmt.bindLong(5, value.getPriority());
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getAt());
        if (value.getEvent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEvent());
        }
        stmt.bindLong(9, value.getVersion());
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `Event` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Event value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE Event SET status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows of other sessions go back to status 0, which getPendingEvents treats as pending. In
        // SQL, session != ? is never true when the row's session or the argument is NULL, so such
        // rows keep their status.
        final String _query = "UPDATE Event SET status = 0 WHERE session != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict, so a row whose at equals the cutoff is kept.
        final String _query = "DELETE FROM Event WHERE at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExcess = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Event WHERE (SELECT count(id) FROM Event) > ? AND at IN (SELECT at FROM Event ORDER BY at DESC LIMIT(SELECT count(id) FROM Event) OFFSET ?)";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every Event column is bound and read as a string or a
    // number.
    return Collections.emptyList();
  }

  @Override
  public void insertEvent(final Event event) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if it completes. If it throws, endTransaction in the finally
    // block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEventsOlderThan(final long time) {
    __db.assertNotSuspendingTransaction();
    // The shared statement taken here is returned by release in the outer finally, whether the
    // delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlder.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed. For example, it returns 3 if three events had at
        // below time.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOlder.release(_stmt);
    }
  }

  @Override
  public void deleteEvents(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletions share one transaction, so either every listed event is removed or, if one
      // fails, none are.
      __deletionAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Pair<Integer, Integer> deleteOlderAndResetStatus(final long fromTimeMs) {
    // Delegates to EventDao, wrapped in the same database calls as the write methods; endTransaction
    // runs even if the base call throws.
    __db.beginTransaction();
    try {
      final Pair<Integer, Integer> _result = super.deleteOlderAndResetStatus(fromTimeMs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Event> getPendingEvents(final int limit) {
    // Pending means status 0. Lower priority values come first, and older at values break ties.
    // For example, rows (priority 1, at 50), (0, 90) and (1, 20) come back as (0, 90), (1, 20),
    // (1, 50).
    final String _sql = "SELECT * FROM Event WHERE status = 0 ORDER BY priority ASC, at ASC LIMIT ?";
    // Pooled query with one argument; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs as a plain read, outside any transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on the table's column order.
      // A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // Sized to the cursor's row count, which the LIMIT caps at limit.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Event _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSession;
        if (_cursor.isNull(_cursorIndexOfSession)) {
          _tmpSession = null;
        } else {
          _tmpSession = _cursor.getString(_cursorIndexOfSession);
        }
        final String _tmpJson;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmpJson = null;
        } else {
          _tmpJson = _cursor.getString(_cursorIndexOfJson);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpAt;
        _tmpAt = _cursor.getLong(_cursorIndexOfAt);
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        // The constructor arguments follow the same column order as the insert.
        _item = new Event(_tmpId,_tmpSession,_tmpJson,_tmpExt,_tmpPriority,_tmpStatus,_tmpAt,_tmpEvent,_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getEventsBatch(final int limit) {
    __db.beginTransaction();
    try {
      // Same wrapping as deleteOlderAndResetStatus around the base batch query.
      final List<Event> _result = super.getEventsBatch(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int resetStatusExceptSession(final String currentSession) {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire and release pattern as deleteEventsOlderThan and returns the number of
    // rows reset.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetStatus.acquire();
    int _argIndex = 1;
    if (currentSession == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentSession);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetStatus.release(_stmt);
    }
  }

  @Override
  public void updateStatusForIds(final int status, final String currentSession,
      final String[] ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the IN list needs one placeholder per id. For two ids
    // it reads UPDATE Event SET status = ?, session = ? WHERE id in (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Event SET status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", session = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    // A null ids array throws here, before any SQL runs.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than taken from a shared pool, since the text varies with the number
    // of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // Matched rows are stamped with currentSession, so a later resetStatusExceptSession with the
    // same session leaves them alone.
    if (currentSession == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentSession);
    }
    // Ids take the indices from 3 onward, after status at 1 and session at 2. With two ids they
    // bind to 3 and 4.
    _argIndex = 3;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The count of updated rows is discarded; the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
