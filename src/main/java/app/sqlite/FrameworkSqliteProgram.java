package app.sqlite;

import android.database.sqlite.SQLiteProgram;

/**
 * Forwards parameter binding to a framework SQLiteProgram; indices are 1-based as in SQLite.
 */
class FrameworkSqliteProgram implements d1.d_2 {

    private final SQLiteProgram program;

    FrameworkSqliteProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void U(int index) {
        program.bindNull(index);
    }

    @Override
    public void W(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void D0(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void E(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void O0(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    /**
     * Releases the underlying program; no bind call should follow.
     */
    @Override
    public void close() {
        program.close();
    }
}
