package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import d1.f_2;

/**
 * Keeps a typed reference next to the base class's so execute calls need no casts.
 */
class FrameworkSqliteStatement extends FrameworkSqliteProgram implements f_2 {
    private final SQLiteStatement statement;

    FrameworkSqliteStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long W0() {
        // Returns the new row id, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public int M() {
        // Returns the number of rows changed by an UPDATE or DELETE.
        return statement.executeUpdateDelete();
    }
}
