/*
 * Defines the app's on-device SQLite schema through an SQLiteOpenHelper subclass. Android calls
 * onCreate when the database file has no schema version yet, and onUpgrade when the constructor's
 * version is higher than the stored one. Both methods only run DDL through execSQL. The tables
 * pair form and GIS records with coordinates, photos and an enviado flag per row.
 */
package py.com.idesa.docufotos

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * The name and version go straight to SQLiteOpenHelper, so passing a higher version than the one
 * stored makes the next open run onUpgrade.
 */
class AdminSQLiteOpenHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {
    private val TAG = "AdminSQLiteOpenHelper"


    /**
     * Runs only for a database with no stored version. Every statement uses create table if not
     * exists, so running it again leaves existing tables and their rows untouched.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Log.w(TAG, "onCreate()")
        // Tables declared with AUTOINCREMENT never reuse an id from a deleted row.
        db.execSQL("create table if not exists amojonamientos( id INTEGER PRIMARY KEY AUTOINCREMENT, fml text, documento text, imagenes blob, mojones text, latlng text, enviado int, created_at datetime, updated_at datetime)")
        db.execSQL("create table if not exists lotes_form( form_id INTEGER PRIMARY KEY AUTOINCREMENT, lote_n int, fraccion_id int, manzana_n int, lotnlib text, mejora_id int, entregado_a text, observacion text, fecha_entrega text, enviado int, imagen bold, latlng text, editado int)")
        db.execSQL("create table if not exists fracciones(fraccion_id int primary key, nombre text, distrito text, centro text)")
        // manzanas and lotes declare no primary key, so inserting the same row twice stores a
        // duplicate.
        db.execSQL("create table if not exists manzanas(manzana_n int, fraccion_id int, centro text)")
        db.execSQL("create table if not exists lotes(lote_n int, fraccion_id int, manzana_n int, lotnlib text, poligono text, mejoraid int)")
        db.execSQL("create table if not exists cartas(carta_id INTEGER PRIMARY KEY AUTOINCREMENT, lotnlib text, tipocarta text, fecha text)")
        db.execSQL("create table if not exists tipomejoras(mejora_id int primary key, mejoradesc text)")
        db.execSQL("create table if not exists tracking(track_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id int, coordenada text, fecha text, hora text, enviado int)")
        db.execSQL("create table if not exists mojones(mojon_id INTEGER PRIMARY KEY AUTOINCREMENT, fml text, latlng text, fecha text, hora text, imagen_0 bold, imagen_1 bold, imagen_2 bold, imagen_3 bold, imagen_4 bold, realizado int, obs text, enviado int)")
        db.execSQL("create table if not exists gisobj(gis_id INTEGER PRIMARY KEY AUTOINCREMENT, gis_desc text, capa_id int, latlng text, fecha text, hora text, enviado int)")
        db.execSQL("create table if not exists gisphoto(photo_id INTEGER PRIMARY KEY AUTOINCREMENT, gis_id int, photo bold)")
        db.execSQL("create table if not exists capasgis(capa_id INTEGER PRIMARY KEY, capa_desc text)")
        db.execSQL("create table if not exists moviles(_id INTEGER PRIMARY KEY AUTOINCREMENT, nmovil int, nchapa text, desmov text, tipo_mov int, owner text, shared_id int, shared_to text, shared_nmovil int, shared_at text, kmhm int, shared int, mine int)")
        db.execSQL("create table if not exists travels(_id INTEGER PRIMARY KEY AUTOINCREMENT, nmovil int, destino text, km_ini int, km_fin int, total_km int, fecha_ini text, fecha_fin text, total_tiempo int, obs text, started int, photo bold, enviado int)")
        db.execSQL("create table if not exists checks(_id INTEGER PRIMARY KEY AUTOINCREMENT, nmovil int, obs text, check_id int, cantidad int, km int, recarga text, checks text, photo bold, enviado int)")
    }

    /**
     * Runs the same statements whatever oldVersion and newVersion are, so an upgrade across
     * several versions takes one pass. Only mojones is dropped, losing all its rows; every other
     * table keeps its data.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "onUpgrade()")

         // Dropping first lets the create below apply the current column list; create if not
         // exists alone would leave an older mojones with its old columns.
         db.execSQL("DROP TABLE IF EXISTS mojones")
         db.execSQL("create table if not exists mojones(mojon_id INTEGER PRIMARY KEY AUTOINCREMENT, fml text, latlng text, fecha text, hora text, imagen_0 bold, imagen_1 bold, imagen_2 bold, imagen_3 bold, imagen_4 bold, realizado int, obs text, enviado int)")
        // With if not exists, an upgrade only adds these tables when they are missing and leaves
        // an existing one with its earlier columns.
        db.execSQL("create table if not exists moviles(_id INTEGER PRIMARY KEY AUTOINCREMENT, nmovil int, nchapa text, desmov text, tipo_mov int, owner text, shared_id int, shared_to text, shared_nmovil int, shared_at text, kmhm int, shared int, mine int)")
        db.execSQL("create table if not exists travels(_id INTEGER PRIMARY KEY AUTOINCREMENT, nmovil int, destino text, km_ini int, km_fin int, total_km int, fecha_ini text, fecha_fin text, total_tiempo int, obs text, started int, photo bold, enviado int)")
        db.execSQL("create table if not exists checks(_id INTEGER PRIMARY KEY AUTOINCREMENT, nmovil int, obs text, check_id int, cantidad int, km int, recarga text, checks text, photo bold, enviado int)")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
    }


}
