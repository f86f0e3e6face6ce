/*
 * Collects a table name and where clauses with their arguments, then runs query, update or delete
 * with the combined selection. Clauses build up for the life of the builder, so a builder reused
 * after a run still holds its earlier clauses.
 */
package com.garrira.app.common.data.sqlite.helper;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Builds a table's selection from several where clauses, joined with AND, and runs it.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty clause adds nothing.
     */
    public SelectionBuilder where(String clause, String... args) {
        if (clause == null || clause.isEmpty()) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // The parentheses keep an OR inside one clause from spreading across the AND: where("a=?
        // OR b=?", "1", "2").where("c=?", "3") gives "(a=? OR b=?) AND (c=?)" with the arguments
        // 1, 2, 3.
        selection.append("(").append(clause).append(")");
        // Arguments are kept in call order, which must match the order of the ? marks.
        if (args != null) {
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    private String[] args() {
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String orderBy) {
        // With no clause the selection is empty, which the database takes as no WHERE at all, so
        // every row is read, updated or deleted.
        return db.query(table, projection, selection.toString(), args(), null, null, orderBy, null);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, selection.toString(), args());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection.toString(), args());
    }
}
