package app.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.util.Pair;

import d1.f_2;

import java.io.IOException;
import java.util.List;

/**
 * Adapts a framework SQLiteDatabase to the d1.b_2 interface; every call delegates directly to the
 * wrapped database.
 */
class FrameworkSqliteDatabase implements d1.b_2 {

    /**
     * Shared empty selection-args array; arguments are bound through the program callback instead.
     */
    private static final String[] NO_ARGS = new String[0];

    private final SQLiteDatabase database;

    FrameworkSqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public List<Pair<String, String>> B() {
        return database.getAttachedDbs();
    }

    @Override
    public void D(String sql) throws SQLException {
        database.execSQL(sql);
    }

    @Override
    public boolean f0() {
        return database.inTransaction();
    }

    @Override
    public Cursor Y0(String query) {
        // Wraps the raw SQL in a d1.a_2 query so both query paths share the cursor factory below.
        return I0(new d1.a_2(query));
    }

    @Override
    public Cursor I0(final d1.e_2 supportQuery) {
        // The factory runs after the statement is compiled, so the query object binds its
        // arguments onto the live program before the cursor is built.
        return database.rawQueryWithFactory((db, masterQuery, editTable, query) -> {
            supportQuery.c(new FrameworkSqliteProgram(query));
            return new SQLiteCursor(masterQuery, editTable, query);
        }, supportQuery.b(), NO_ARGS, null);
    }

    @Override
    public Cursor v0(final d1.e_2 supportQuery, CancellationSignal signal) {
        // Same binding path as I0, but the signal lets the caller cancel a long-running query.
        return database.rawQueryWithFactory((db, masterQuery, editTable, query) -> {
                supportQuery.c(new FrameworkSqliteProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }, supportQuery.b(), NO_ARGS, null, signal);
    }

    @Override
    public void J0(String sql, Object[] bindArgs) throws SQLException {
        database.execSQL(sql, bindArgs);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public f_2 P(String sql) {
        return new FrameworkSqliteStatement(database.compileStatement(sql));
    }

    /**
     * Ends the transaction; it commits only if G0 was called since beginTransaction, otherwise it
     * rolls back.
     */
    @Override
    public void s() {
        database.endTransaction();
    }

    @Override
    public void G0() {
        database.setTransactionSuccessful();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    /**
     * Identity comparison: true only for the exact instance wrapped, not an equal path.
     */
    boolean isWrapping(SQLiteDatabase db) {
        return database == db;
    }
}
