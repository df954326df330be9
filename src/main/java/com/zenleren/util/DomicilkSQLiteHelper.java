/*
 * Defines the SQLite schema for the app and creates the invoice and client_data tables when the
 * database is first opened. onUpgrade is empty, so raising the version number leaves existing
 * tables unchanged.
 */
package com.zenleren.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* Constructor y onCreate de la base de datos */
public class DomicilkSQLiteHelper extends SQLiteOpenHelper {

    //Principal table
    public static String invoiceCreate = "create table invoice(" + "restaurant text, product_name text, aditionals text, obs text, " +
            "amount integer, subtotal real, delivery real)";

    /**
     * Neither table declares a primary key, so id here is an ordinary integer column.
     */
    public static String clientCreate = "create table client_data(" + "id integer, ciudad text, nombre text, email text, telefono text, " +
            "telefono_fijo text, direccion text, barrio text, no_apartamento text, cambio_de text, obs_especiales text)";


    /**
     * The name and version are passed straight to SQLiteOpenHelper. ItemsAdapter opens the
     * database as "BDZenleren" with version 1.
     */
    public DomicilkSQLiteHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so both
        // tables are created in that first call.
        db.execSQL(invoiceCreate);

        db.execSQL(clientCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
